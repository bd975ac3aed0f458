/*
 * Paged result of reward gift entries, with page number, size and totals.
 */
package com.jalnotra.lib_service.model

data class ListOfPerformerRewardGiftEntity(
    val list: List<ListOfPerformerRewardGiftList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
