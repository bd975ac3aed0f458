// Stand-in for ByteDance AppLog (the AppLog SDK is served by no registry): event reporting is not
// done from here; every call records nothing and returns.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
    }
}
