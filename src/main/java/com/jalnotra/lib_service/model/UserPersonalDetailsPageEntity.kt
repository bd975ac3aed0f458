package com.jalnotra.lib_service.model

/**
 * 个人详情分页
 */
data class UserPersonalDetailsPageEntity(
    val list: List<UserPersonalDetailsPageList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
