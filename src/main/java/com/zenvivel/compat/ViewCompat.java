package com.zenvivel.compat;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

public class ViewCompat {

	/** View.setLayerType where the platform has it (API 11+). */
	public static void setLayerType(View view, int layerType, Paint paint) {
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(layerType, paint);
		}
	}
}
