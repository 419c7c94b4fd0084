// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.AnalyticsUtils): logs each event.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsUtils {
    public static void onEvent(Context context, String event) {
        Log.i("AnalyticsUtils", event);
    }

    public static void onEventWithMap(Context context, String event, Map<String, String> values) {
        Log.i("AnalyticsUtils", event + " " + values);
    }
}
