package com.torverex.qgl_seoul.util;

import android.graphics.Bitmap;

/**
 * Bitmap and text helpers.
 */
public class Utility {

	/**
	 * Cuts the middle of the bitmap to width / height = ratio: a wider bitmap loses its sides, a
	 * taller one its top and bottom. A null bitmap gives null.
	 */
	public static Bitmap cutScaleBitMap(Bitmap bitmap, float ratio) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int cutWidth = width;
		int cutHeight = height;
		// The ratio must be positive. For 160x90 at 4/3: 160 > 120, so the width is cut to 120 and
		// 20 px go from each side. For 60x80: the height is cut to 45, starting at y = 17.
		if (width > height * ratio) {
			cutWidth = Math.round(height * ratio);
		} else {
			cutHeight = Math.round(width / ratio);
		}
		return Bitmap.createBitmap(bitmap, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
	}

	/**
	 * Scales both sides of the bitmap by the factor.
	 */
	public static Bitmap scaleBitMap(Bitmap bitmap, float scale) {
		// The bitmap must not be null. Each side is rounded to nearest: 101 px at 0.5 gives 51. A
		// side that rounds to 0 is rejected by createScaledBitmap.
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * Trims leading and trailing whitespace; null stays null.
	 */
	public static String trimAll(String str) {
		return str == null ? null : str.trim();
	}
}
