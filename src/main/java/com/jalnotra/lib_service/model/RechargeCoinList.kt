package com.jalnotra.lib_service.model

/**
 * 影券充值档位
 */
data class RechargeCoinList(
    val coin: Int,
    val id: Int,
    val imgUrl: String,
    val money: Int
)
