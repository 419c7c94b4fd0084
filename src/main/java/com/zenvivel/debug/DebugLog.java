/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.zenvivel.debug;

import android.util.Log;

public class DebugLog {

	private static final String TAG = "zenvivel";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
