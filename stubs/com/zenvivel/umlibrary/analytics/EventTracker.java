// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.analytics.EventTracker): logs each event.
package com.zenvivel.umlibrary.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventTracker {
    public static void onEvent(Context context, String event) {
        Log.i("EventTracker", event);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i("EventTracker", event + " " + values);
    }
}
