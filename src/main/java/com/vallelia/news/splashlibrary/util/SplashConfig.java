package com.vallelia.news.splashlibrary.util;

/**
 * Splash library settings.
 */
public class SplashConfig {

    /** Debug switch: logs the splash requests and is handed to the ad SDKs. */
    public static boolean isDebug = false;

    /** System property that points the splash-config server elsewhere (e.g. http://127.0.0.1:port/...). */
    public static final String SERVER_URL_PROPERTY = "splash.server.url";
    private static final String DEFAULT_SERVER_URL = "https://screen.api.example:421/SupportService/GetScreenSupports?time=";

    /** The splash-config address; the request appends the current time to it. */
    public static String getServerUrl() {
        // A set property replaces the whole default. It must end where the time can be appended.
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }
}
