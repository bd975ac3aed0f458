package com.jalnotra.lib_service.model

/**
 * 每日任务；state 1 去完成，2 领取，其他已完成
 */
data class FindDailyTasksList(
    val dailyTaskId: Int,
    val desc: String,
    val imgUrl: String,
    val state: Int,
    val taskName: String,
    val taskNum: Int,
    val type: Int,
    val userFinishTaskNum: Int
)
