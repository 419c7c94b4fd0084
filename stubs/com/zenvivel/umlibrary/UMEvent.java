// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.UMEvent): logs each event.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMEvent {
    public static void onEventMap(Context context, String event, Map<String, String> values) {
        Log.i("UMEvent", event + " " + values);
    }
}
