package com.pelverix.body;

/**
 * Ids and secrets of the maker's accounts; placeholders here.
 */
public class AuthConfig {
    /**
     * These are compile-time constants inlined into callers, so changing one means recompiling
     * those callers.
     */
    public static final String APP_ID_1 = "YOUR_APP_ID_1";
    public static final String APP_ID_2 = "YOUR_APP_ID_2";
    public static final String APP_SECRET_1 = "YOUR_APP_SECRET_1";
    public static final String APP_SECRET_2 = "YOUR_APP_SECRET_2";
}
