/*
 * Reads and writes a few flags and timestamps in one private SharedPreferences file. Each getter
 * opens the file through prefs and returns false or 0 when its key was never written. Each setter
 * writes one key with apply, which updates the in-memory copy at once and saves to disk in the
 * background. The three switch keys have setters; the four VIP keys are only read here.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the about page and the VIP state.
 */
public class ConfigPrefs {

    /**
     * Earlier saved values are found by the file name and these key strings, so renaming any of
     * them makes its stored value read as the default.
     */
    private static final String PREFS = "ido_config";
    private static final String UPDATE_WIFI_AUTO_DL = "update_wifi_auto_dl";
    private static final String CALCULATOR_SHOCK = "calculator_shock";
    private static final String CALCULATOR_SOUND = "calculator_sound";
    private static final String FOREVER_VIP = "forever_vip";
    private static final String GOLD_VIP = "gold_vip";
    private static final String MILLIS_VIP = "millis_vip";
    private static final String MILLIS_DA = "millis_da";

    /**
     * MODE_PRIVATE keeps the file to this app, and the platform returns the same instance for a
     * given name, so calling this on every access reopens nothing.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isUpdateWifiAutoDl(Context context) {
        return prefs(context).getBoolean(UPDATE_WIFI_AUTO_DL, false);
    }

    public static void setUpdateWifiAutoDl(Context context, boolean value) {
        prefs(context).edit().putBoolean(UPDATE_WIFI_AUTO_DL, value).apply();
    }

    public static boolean isCalculatorShock(Context context) {
        return prefs(context).getBoolean(CALCULATOR_SHOCK, false);
    }

    public static void setCalculatorShock(Context context, boolean value) {
        prefs(context).edit().putBoolean(CALCULATOR_SHOCK, value).apply();
    }

    public static boolean isCalculatorSound(Context context) {
        return prefs(context).getBoolean(CALCULATOR_SOUND, false);
    }

    public static void setCalculatorSound(Context context, boolean value) {
        prefs(context).edit().putBoolean(CALCULATOR_SOUND, value).apply();
    }

    public static boolean isForeverVip(Context context) {
        return prefs(context).getBoolean(FOREVER_VIP, false);
    }

    public static boolean isGoldVip(Context context) {
        return prefs(context).getBoolean(GOLD_VIP, false);
    }

    /** Last day of the forever VIP (epoch millis); 0 when never bought. */
    public static long getLongMillisVip(Context context) {
        return prefs(context).getLong(MILLIS_VIP, 0);
    }

    /** Day of the gold VIP (epoch millis); 0 when never bought. */
    public static long getLongMillisDa(Context context) {
        return prefs(context).getLong(MILLIS_DA, 0);
    }

}
