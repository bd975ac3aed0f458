/*
 * Declares a manager for an OkHttp WebSocket: start and stop the connection, get or set an integer
 * status, and send text or binary messages, each send returning a Boolean.
 */
package com.cyrovo.lib_core.websocket

import okhttp3.WebSocket

import okio.ByteString

interface IWebsocketManager {

    fun  startConnect()

    fun stopConnect()


    fun getCurrentStatus():Int

    fun setCurrentStatus(currentStatus: Int)

    fun getWebSocket():WebSocket?

    fun isConnected():Boolean


    fun sendMessage(msg:String):Boolean

    fun sendMessage(byteString: ByteString):Boolean


}
