package com.zenvivel.compat;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CanvasCompat {

	/**
	 * Loads the drawing classes by drawing once into a tiny bitmap, so the first real draw does
	 * not pay for it.
	 */
	public static void prepare() {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Color 0 is fully transparent. Only the act of drawing matters here.
		new Canvas(bitmap).drawColor(0);
		// Frees the pixels at once rather than waiting for garbage collection.
		bitmap.recycle();
	}
}
