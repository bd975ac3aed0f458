package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 用户观看进度分页
 */
data class UserGetStorySpeedEntity(
    val list: List<UserGetStorySpeedList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
):Serializable
