// Stand-in for AgentWeb (io.github.justson:agentweb-core is not served): the builder chain the project
// calls puts a real WebView (with a thin progress bar on top) into the given parent and loads the URL;
// plus the WebView accessors, JS interfaces, lifecycle, back navigation and key handling.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Map;

/**
 * The builder only stores a parent, an optional indicator colour and height, and one chrome and
 * one web client; createAgentWeb then builds the WebView at once and adds it to the parent, so a
 * null parent fails there. ready() turns on JavaScript and DOM storage, and go(url) loads the
 * page.
 */
public final class AgentWeb {

    private final WebView webView;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webCreator = new WebCreator();
        this.jsInterfaceHolder = new JsInterfaceHolder();
        this.webLifeCycle = new WebLifeCycle();
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes one page back in the WebView history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Handles the Back key as {@link #back()}; other keys are not handled. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public final class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public final class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }

        public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
            for (Map.Entry<String, Object> entry : objects.entrySet()) {
                addJavaObject(entry.getKey(), entry.getValue());
            }
            return this;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp = -1;
        private MiddlewareWebChromeBase chromeClient;
        private MiddlewareWebClientBase webClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        /**
         * Each of these two setters replaces the client kept so far, unlike the library, which
         * links successive middleware into a chain; only the last chrome and web client given are
         * installed here.
         */
        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase webClient) {
            this.webClient = webClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            MiddlewareWebChromeBase chrome = chromeClient != null ? chromeClient : new MiddlewareWebChromeBase();
            if (indicatorHeightDp > 0) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                bar.setProgressTintList(ColorStateList.valueOf(indicatorColor));
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeightDp,
                        activity.getResources().getDisplayMetrics());
                frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
                chrome.indicator = bar;
            }
            webView.setWebChromeClient(chrome);
            webView.setWebViewClient(webClient != null ? webClient : new MiddlewareWebClientBase());
            parent.addView(frame, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Applies the WebSettings the pages need (JavaScript for the JS bridges, DOM storage). */
        public PreAgentWeb ready() {
            WebSettings settings = agentWeb.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            return this;
        }

        /** Loads the URL; a null or empty one leaves the WebView blank. */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
