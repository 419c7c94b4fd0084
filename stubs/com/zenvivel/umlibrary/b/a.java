// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.b.a, obfuscated event helper): logs each event.
package com.zenvivel.umlibrary.b;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a {
    public static void a(Context context, String event, Map<String, String> values) {
        Log.i("UMEvent", event + " " + values);
    }
}
