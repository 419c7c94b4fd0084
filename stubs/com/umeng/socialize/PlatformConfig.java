// Stands in for the Umeng share SDK's PlatformConfig (com.umeng.socialize): platform keys, unused without platform clients.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
