package com.gartaro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws an activity's whole window (its decor view, as laid out) into a new bitmap.
 */
public class ScreenshotUtil {

    public static Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Width and height are zero before the first layout, which createBitmap rejects, so call
        // this only once the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
