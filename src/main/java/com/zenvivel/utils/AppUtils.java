/*
 * Looks up an installed package's icon and turns it into a bitmap, and reads this app's label from
 * the package manager.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppUtils {

	/**
	 * The launcher icon of an installed package as a bitmap, or null when the package is unknown.
	 */
	public static Bitmap getAppIcon(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			Drawable icon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
			// A BitmapDrawable already wraps a bitmap, so it is returned as is; any other drawable
			// is drawn onto a new bitmap.
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable) icon).getBitmap();
			}
			// Drawables with no intrinsic size report -1, so each side is raised to at least 1
			// pixel and createBitmap gets a valid size.
			int w = Math.max(1, icon.getIntrinsicWidth());
			int h = Math.max(1, icon.getIntrinsicHeight());
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			icon.setBounds(0, 0, w, h);
			icon.draw(canvas);
			return bitmap;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
