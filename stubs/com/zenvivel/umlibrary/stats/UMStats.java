// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.stats.UMStats): logs each event.
package com.zenvivel.umlibrary.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMStats {
    public static void onEvent(Context context, String event) {
        Log.i("UMStats", event);
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> values) {
        Log.i("UMStats", event + " " + values);
    }
}
