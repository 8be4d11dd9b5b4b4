package com.jalrenix.app.animation.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the frame images of one animation cache, from the app's assets (types at location
 * "assets", under ASSET_DIR) or from files. While started, decoded frames are kept in memory.
 */
public final class AnimationLoader {
	/** Asset folder of the bundled character (types.xml, resources.xml, regions.xml, images, type folders). */
	public static final String ASSET_DIR = "animations";
	private final Context context;
	private final Map frames = new HashMap();
	private boolean started;

	private AnimationLoader(Context context) {
		this.context = context;
	}

	public static AnimationLoader fromAssets(Context context) {
		return new AnimationLoader(context);
	}

	/**
	 * Null when the types directory holds nothing yet.
	 */
	public static AnimationLoader fromDirectory(String rootDir, String typesDir, Context context) {
		String[] names = typesDir == null ? null : new File(typesDir).list();
		return names == null || names.length == 0 ? null : new AnimationLoader(context);
	}

	/**
	 * The files under typesDir changed (new resources): frames are read again.
	 */
	public final void load(Context context, String typesDir, String rootDir) {
		clear();
	}

	public final synchronized void clear() {
		frames.clear();
	}

	public final synchronized void start(Context context) {
		started = true;
	}

	public final synchronized void stop(Context context) {
		started = false;
		frames.clear();
	}

	public final void release(Context context) {
		stop(context);
	}

	/**
	 * Null when the image is missing or cannot be decoded.
	 */
	public final synchronized Bitmap getFrame(String path, boolean inAssets) {
		Bitmap bitmap = (Bitmap)frames.get(path);
		if (bitmap == null) {
			if (inAssets) {
				InputStream in = null;
				try {
					in = context.getAssets().open(path);
					bitmap = BitmapFactory.decodeStream(in);
				}
				catch (IOException e) {
					// no such frame
				}
				finally {
					if (in != null) {
						try {
							in.close();
						}
						catch (IOException e) {
							// ignore
						}
					}
				}
			}
			else {
				bitmap = BitmapFactory.decodeFile(path);
			}
			if (bitmap != null && started) {
				frames.put(path, bitmap);
			}
		}
		return bitmap;
	}
}
