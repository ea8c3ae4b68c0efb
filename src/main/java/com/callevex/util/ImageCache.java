/*
 * Process-wide singleton that decodes an image file once and returns the same Bitmap for that path
 * afterwards.
 */
package com.callevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded image files, kept in memory by path.
 */
public class ImageCache {
	private static ImageCache instance;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * context is not used; every caller gets the one instance.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public synchronized Bitmap getBitmap(String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			// A failed decode is not stored, so the next call for that path tries again.
			if (bitmap != null) {
				bitmaps.put(path, bitmap);
			}
		}
		return bitmap;
	}
}
