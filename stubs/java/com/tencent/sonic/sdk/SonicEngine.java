// Stand-in for Tencent VasSonic's SonicEngine (not served by any registry): the process-wide engine
// that creates sessions. It keeps no cache, so every session is a pass-through to the network.
package com.tencent.sonic.sdk;

import android.util.Log;

public final class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }

    /** True once an engine exists, i.e. getInstance() may be called. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicConfig getConfig() {
        return config;
    }

    public SonicSession createSession(String url) {
        runtime.log("SonicEngine", Log.INFO, "createSession: " + url);
        return new SonicSession(url, runtime);
    }
}
