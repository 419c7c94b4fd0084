/*
 * Remembers one integer, the splash slot to show next, in its own private preferences file.
 * getIndex gives 0 until saveIndex has stored a value, and saveIndex writes through apply.
 */
package com.splash.library.util;

import android.content.Context;

/**
 * The splash slot to show next, kept across launches.
 */
public class SplashUtils {

    private static final String PREFS = "splash_library";
    private static final String KEY_INDEX = "index";

    public static int getIndex(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_INDEX, 0);
    }

    public static void saveIndex(Context context, int index) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_INDEX, index).apply();
    }
}
