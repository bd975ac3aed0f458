// Stand-in for Tencent VasSonic's SonicSessionClient (not served by any registry): the WebView side of
// a session, which reports the page's progress to it and asks it for resources and diff data.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    public void getDiffData(SonicDiffDataCallback callback) {
        if (session != null) {
            session.onClientGetDiffData(callback);
        }
    }
}
