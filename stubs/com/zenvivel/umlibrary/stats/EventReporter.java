// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.stats.EventReporter): logs each event and page.
package com.zenvivel.umlibrary.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {
    public static void onEvent(Context context, String event) {
        Log.i("EventReporter", event);
    }

    public static void onEventMap(Context context, String event, Map<String, String> values) {
        Log.i("EventReporter", event + " " + values);
    }

    public static void onResume(Context context) {
        Log.i("EventReporter", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("EventReporter", "pause " + context.getClass().getSimpleName());
    }
}
