/*
 * Passes a layer type and optional paint straight to View.setLayerType.
 */
package com.zenvivel.compat;

import android.graphics.Paint;
import android.view.View;

public class ViewCompat {

	public static void setLayerType(View view, int layerType, Paint paint) {
		view.setLayerType(layerType, paint);
	}
}
