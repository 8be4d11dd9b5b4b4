/*
 * Holds a photo file and its optional caption, giving the "photos.upload" parameters; the file
 * travels separately as the multipart upload.
 */
package com.meltavex.api.connect.android.photos;

import android.os.Bundle;

import java.io.File;

/**
 * A photo to upload ("photos.upload") with its caption.
 */
public final class b_2 {
	private final File file;
	private final String caption;

	public b_2(File file, String caption) {
		this.file = file;
		this.caption = caption;
	}

	public File getFile() {
		return file;
	}

	public Bundle getParams() {
		Bundle params = new Bundle();
		params.putString("method", "photos.upload");
		// A null caption is left out, so no caption parameter is sent at all.
		if (caption != null) {
			params.putString("caption", caption);
		}
		return params;
	}
}
