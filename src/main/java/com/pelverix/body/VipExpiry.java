package com.pelverix.body;

import android.content.Context;

import java.util.Calendar;

public class VipExpiry {

    /** True when the day of millis is before today (local time). */
    public static boolean isDateBeforeToday(Context context, long millis) {
        // Truncated to local midnight, so any millis from today onward returns false.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return millis < today.getTimeInMillis();
    }
}
