// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.UmengEventUtils): logs each event.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UmengEventUtils {
    public static void postEvent(Context context, String event) {
        Log.i("UmengEventUtils", event);
    }

    public static void postEventMap(Context context, String event, Map<String, String> values) {
        Log.i("UmengEventUtils", event + " " + values);
    }
}
