package com.jalnotra.lib_service.model

/**
 * 活跃度奖励节点；state 大于1 为已达成，2 为可领取；领取时上报 dailyTaskRewardLevelId
 */
data class DailyTaskActiveList(
    val dailyTaskRewardLevelId: Int,
    val propList: List<ExchangeEntityList>,
    val state: Int,
    val targetIntegral: Int
)
