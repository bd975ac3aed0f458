// Stand-in for Tencent VasSonic's SonicDiffDataCallback (not served by any registry): receives a
// session's diff data.
package com.tencent.sonic.sdk;

public interface SonicDiffDataCallback {
    void callback(String resultData);
}
