// Stands in for the maker's Umeng analytics library (com.zenvivel.umlibrary.PageAnalytics): logs each page shown and left.
package com.zenvivel.umlibrary;

import android.content.Context;
import android.util.Log;

public class PageAnalytics {
    public static final PageAnalytics INSTANCE = new PageAnalytics();

    public void onResume(Context context) {
        Log.i("PageAnalytics", "resume " + context.getClass().getSimpleName());
    }

    public void onPause(Context context) {
        Log.i("PageAnalytics", "pause " + context.getClass().getSimpleName());
    }
}
