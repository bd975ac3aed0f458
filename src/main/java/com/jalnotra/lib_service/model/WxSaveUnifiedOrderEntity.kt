/*
 * Holds signed payment parameters as strings: app, partner and prepay ids, nonce, timestamp.
 */
package com.jalnotra.lib_service.model

data class WxSaveUnifiedOrderEntity(
    val appid: String,
    val noncestr: String,
    val partnerid: String,
    val sign: String,
    val prepayid: String,
    val signType: String,
    val timestamp: String
)
