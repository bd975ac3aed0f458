package com.jalnotra.lib_service.model

/**
 * 兑换码、签到、领取的奖励列表
 */
data class ExchangeEntity(
    val list: List<ExchangeEntityList>
)
