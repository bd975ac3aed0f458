/*
 * Repeats RewardRecordParam's five fields in order, yet is a distinct type.
 */
package com.jalnotra.lib_service.model

data class RewardRecordParamList(
    val avatar: String,
    val createTime: Int,
    val id: Int,
    val nickname: String,
    val reward: Int
)
