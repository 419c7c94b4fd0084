// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.stats.EventStats): logs each event.
package com.zenvivel.umlibrary.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventStats {
    public static void onEvent(Context context, String event) {
        Log.i("EventStats", event);
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> values) {
        Log.i("EventStats", event + " " + values);
    }
}
