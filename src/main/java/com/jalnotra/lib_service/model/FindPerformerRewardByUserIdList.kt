package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 我应援过的演员；作为 Intent 参数传递，所以实现 Serializable
 */
data class FindPerformerRewardByUserIdList(
    val avatar: String,
    val desc: String,
    val id: Int,
    val realName: String,
    val totalHot: Int
) : Serializable
