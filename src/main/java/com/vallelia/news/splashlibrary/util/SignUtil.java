package com.vallelia.news.splashlibrary.util;

import java.security.MessageDigest;

/**
 * Request signature for the splash-config server.
 */
public class SignUtil {

    /** Lower-case MD5 hex of appId + appKey + time (seconds). */
    public static String getSign(String appId, String appKey, long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appId + appKey + time).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns each byte into 0..255. %02x pads it to two digits, so the sign is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java requires MD5 and UTF-8 to exist, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
