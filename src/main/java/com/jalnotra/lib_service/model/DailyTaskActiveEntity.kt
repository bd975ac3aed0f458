package com.jalnotra.lib_service.model

/**
 * 每日任务活跃度：今日积分、目标积分、ss币余额及各奖励节点
 */
data class DailyTaskActiveEntity(
    val currency: Int,
    val list: List<DailyTaskActiveList>,
    val targetIntegral: Int,
    val todayIntegral: Int
)
