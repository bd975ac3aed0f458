/*
 * Callback contract for websocket lifecycle events: opening, text and binary messages, closing,
 * closure, failure, and reconnect attempts with their count.
 */
package com.cyrovo.lib_core.websocket

import okhttp3.Response
import okio.ByteString

interface WebSocketStatusListener {

  /**
   * 重连次数
   */
  fun onReConnectCount(count: Int)

  fun onReconnecting()

  fun onOpen(response: Response)

  fun onMessage(text: String)

  fun onMessage(bytes: ByteString)

  fun onClosing(code: Int, reason: String)

  fun onClosed(code: Int, reason: String)

  fun onFailure(t: Throwable, response: Response?)

}
