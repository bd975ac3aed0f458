package com.jalnotra.lib_service.model

/**
 * 兑换/领取到的奖励
 */
data class ExchangeEntityList(
    val imgUrl: String,
    val name: String,
    val num: Int
)
