/*
 * True only when the channel name is exactly 10001 or 10002.
 */
package com.jalnotra.lib_service.util

object PromoteUtil {

    //渠道识别是否来自头条
    fun isToutiaoChannel(): Boolean {
        val channel = ChannelUtil.getChannelName()
        val arr = arrayListOf("10001", "10002")
        return arr.contains(channel)
    }
}
