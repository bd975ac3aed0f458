/*
 * Wraps one page of performer entries with page number, page size, total count and page count.
 */
package com.jalnotra.lib_service.model

data class StoryPerformerListEntity(
    val list: List<StoryPerformerList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
