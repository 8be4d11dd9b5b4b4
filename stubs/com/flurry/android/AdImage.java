// Stand-in for a Flurry offer image (see AppCircle).
package com.flurry.android;

public final class AdImage {
	private final byte[] data;
	private final String mimeType;

	public AdImage(byte[] data, String mimeType) {
		this.data = data;
		this.mimeType = mimeType;
	}

	public byte[] getImageData() {
		return data;
	}

	public String getMimeType() {
		return mimeType;
	}
}
