// Stand-in for Tencent VasSonic's SonicSession (not served by any registry): one page session. It holds
// no cached page, so the WebView loads everything from the network and no diff data exists.
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicSession {

    private final String url;
    private final SonicRuntime runtime;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url, SonicRuntime runtime) {
        this.url = url;
        this.runtime = runtime;
    }

    public String getUrl() {
        return url;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    /** Nothing is cached to hand to the client: the page keeps loading from the network. */
    boolean onClientReady() {
        runtime.log("SonicSession", Log.INFO, "onClientReady: no cache for " + url);
        return false;
    }

    void onClientPageFinished(String pageUrl) {
        runtime.log("SonicSession", Log.INFO, "onClientPageFinished: " + pageUrl);
    }

    /** Null means "not intercepted": the WebView fetches the resource itself. */
    Object onClientRequestResource(String resourceUrl) {
        return null;
    }

    /** Without a cached page there is no diff: the callback gets an empty string. */
    void onClientGetDiffData(SonicDiffDataCallback callback) {
        callback.callback("");
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        if (sessionClient != null) {
            sessionClient.bindSession(null);
            sessionClient = null;
        }
    }
}
