// Stand-in for ByteDance AppLog's logger callback (the AppLog SDK is served by no registry).
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable t);
}
