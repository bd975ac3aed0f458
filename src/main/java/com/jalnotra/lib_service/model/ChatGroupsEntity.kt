/*
 * Holds one page of ChatGroups entries along with its paging counts.
 */
package com.jalnotra.lib_service.model

data class ChatGroupsEntity(
    val list: List<ChatGroups>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
