// Stand-in for Tencent VasSonic's SonicRuntime (not served by any registry): the host services the
// engine uses; here the application context and logging.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void log(String tag, int level, String message);
}
