/*
 * Holds one page of AllCircleTopicList items with page number, size and totals.
 */
package com.jalnotra.lib_service.model

data class AllCircleTopicEntity(
    val list: List<AllCircleTopicList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
