/*
 * Holds a single nullable info string for an Alipay order.
 */
package com.jalnotra.lib_service.model

data class AlipayBuildOrderInfoEntity(
    val info: String?
)
