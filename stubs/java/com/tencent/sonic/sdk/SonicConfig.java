// Stand-in for Tencent VasSonic's SonicConfig (not served by any registry): the engine configuration,
// built with Builder().build(); this cache-less stand-in has no settings.
package com.tencent.sonic.sdk;

public final class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
