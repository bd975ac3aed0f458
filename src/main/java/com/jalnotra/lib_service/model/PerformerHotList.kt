package com.jalnotra.lib_service.model

/**
 * 演员热度；rewardRecordParams 为前三名应援用户
 */
data class PerformerHotList(
    val avatar: String,
    val id: Int,
    val realName: String,
    val rewardRecordParams: List<RewardRecordParamList>?,
    val totalHot: Int,
    val userId: Int
)
