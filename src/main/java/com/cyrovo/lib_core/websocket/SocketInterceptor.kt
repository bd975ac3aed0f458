/*
 * OkHttp interceptor that copies every headMap entry onto each outgoing request, logs the
 * resulting headers as JSON, then forwards the rebuilt request down the chain.
 */
package com.cyrovo.lib_core.websocket

import com.blankj.utilcode.util.GsonUtils
import com.cyrovo.lib_core.log.CyroVoLogger
import okhttp3.Interceptor
import okhttp3.Response

class SocketInterceptor : Interceptor {

  var headMap: MutableMap<String, String> = mutableMapOf()

  override fun intercept(chain: Interceptor.Chain): Response {
    val oldRequest = chain.request()
    val requestBuilder = oldRequest.newBuilder()

    headMap.forEach {
      // header() replaces any existing value of that name instead of adding a second one.
      requestBuilder.header(it.key, it.value)
    }

    val newRequest = requestBuilder.build()
    CyroVoLogger.i(TAG, "socket head is ${GsonUtils.toJson(newRequest.headers)}")
    return chain.proceed(newRequest)
  }

  companion object {
    private const val TAG = "SocketInterceptor"
  }
}
