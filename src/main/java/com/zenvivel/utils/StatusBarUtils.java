package com.zenvivel.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class StatusBarUtils {

	/**
	 * True when the screen has an on-screen navigation bar, i.e. the real display is larger than
	 * the area given to apps.
	 */
	public static boolean hasSoftKeys() {
		// getRealMetrics exists from JELLY_BEAN_MR1 on. Earlier devices report no soft keys.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return false;
		}
		Display display = ((WindowManager) AppContext.getContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		display.getRealMetrics(real);
		DisplayMetrics shown = new DisplayMetrics();
		display.getMetrics(shown);
		// Either axis counts, so a navigation bar at the side in landscape is caught too.
		return real.widthPixels > shown.widthPixels || real.heightPixels > shown.heightPixels;
	}
}
