package com.cyrovo.lib_core.web.client

import com.just.agentweb.MiddlewareWebClientBase

/**
 * 项目的 WebViewClient 中间件基类, 按需重写
 */
open class MiddlewareWebViewClient : MiddlewareWebClientBase()
