package com.torverex.qgl_seoul.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images bundled in the app's assets.
 */
public class QGLBitMapFactory {

	/**
	 * Gives the image at the asset path, or null when it is missing or can't be decoded.
	 */
	public static Bitmap getBitmap(String path, Context context) {
		Bitmap return_value = null;
		// Try-with-resources closes the stream on every path. decodeStream returns null for
		// undecodable data rather than throwing.
		try (InputStream is = context.getAssets().open(path)) {
			return_value = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return return_value;
	}
}
