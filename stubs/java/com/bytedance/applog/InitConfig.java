// Stand-in for ByteDance AppLog's InitConfig (the AppLog SDK is served by no registry): the
// settings AppLog.init takes; AppLog reports nothing, so only autoStart is kept (a property needs its getter).
package com.bytedance.applog;

public class InitConfig {

    private boolean autoStart;

    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int config) {
    }

    public void setLogger(ILogger logger) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
