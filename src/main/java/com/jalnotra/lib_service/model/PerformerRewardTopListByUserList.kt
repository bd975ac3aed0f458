package com.jalnotra.lib_service.model

/**
 * 演员打赏榜
 */
data class PerformerRewardTopListByUserList(
    val avatar: String,
    val nickname: String,
    val personalSign: String,
    val reward: Int
)
