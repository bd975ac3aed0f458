package com.jalnotra.lib_service.model

/**
 * 活动奖励道具（每日充值、超值礼包）
 */
data class EventProp(
    val imgUrl: String,
    val name: String,
    val num: Int
)
