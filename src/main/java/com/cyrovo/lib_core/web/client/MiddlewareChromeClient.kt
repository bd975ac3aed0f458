package com.cyrovo.lib_core.web.client

import com.just.agentweb.MiddlewareWebChromeBase

/**
 * 项目的 WebChromeClient 中间件基类, 按需重写
 */
open class MiddlewareChromeClient : MiddlewareWebChromeBase()
