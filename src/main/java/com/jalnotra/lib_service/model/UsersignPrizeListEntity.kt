/*
 * Holds one page of UsersignPrizeLis items with its paging counters.
 */
package com.jalnotra.lib_service.model

data class UsersignPrizeListEntity(
    val list: List<UsersignPrizeLis>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
