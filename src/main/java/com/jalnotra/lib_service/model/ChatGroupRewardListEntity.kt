/*
 * Holds one page of ChatGroupRewardList items along with its paging counts.
 */
package com.jalnotra.lib_service.model

data class ChatGroupRewardListEntity(
    val list: List<ChatGroupRewardList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
