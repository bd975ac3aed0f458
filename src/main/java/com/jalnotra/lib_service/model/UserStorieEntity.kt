package com.jalnotra.lib_service.model

/**
 * 达人的故事
 */

data class UserStorieEntity(
    val list: List<UserStorieList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
