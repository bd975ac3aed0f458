// Stand-in for Umeng Share's PlatformConfig (the Umeng share SDK is served by no registry):
// the platform keys are accepted and not used, since no platform app is reached from here.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setAlipay(String appId) {
    }
}
