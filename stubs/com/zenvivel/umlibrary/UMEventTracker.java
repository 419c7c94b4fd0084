// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.UMEventTracker): logs each call.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

public class UMEventTracker {
    public static final UMEventTracker INSTANCE = new UMEventTracker();

    public void init(Context context) {
        Log.i("UMEventTracker", "init");
    }

    public void setDebugMode(boolean debug) {
        Log.i("UMEventTracker", "debug " + debug);
    }

    public void onResume(Context context) {
        Log.i("UMEventTracker", "resume " + context.getClass().getSimpleName());
    }

    public void onPause(Context context) {
        Log.i("UMEventTracker", "pause " + context.getClass().getSimpleName());
    }

    public void onEvent(Context context, String event) {
        Log.i("UMEventTracker", event);
    }
}
