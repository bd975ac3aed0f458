// Stand-in for AgentWeb's MiddlewareWebClientBase (io.github.justson:agentweb-core is not served):
// a plain WebViewClient that AgentWeb installs on its WebView; subclasses override what they need.
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
