package com.gartaro.util;

import android.util.Log;

/**
 * The app's log lines, all under one tag.
 */
public class Logger {

    /**
     * One tag, so a single logcat filter shows every line.
     */
    private static final String TAG = "gartaro";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
