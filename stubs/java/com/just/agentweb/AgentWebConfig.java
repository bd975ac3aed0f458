// Stand-in for AgentWeb's AgentWebConfig (io.github.justson:agentweb-core is not served): only clearDiskCache.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Clears the app's shared WebView disk cache. */
    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context.getApplicationContext());
        webView.clearCache(true);
        webView.destroy();
    }
}
