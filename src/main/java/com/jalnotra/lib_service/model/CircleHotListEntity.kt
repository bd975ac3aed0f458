/*
 * Holds one page of CircleHotList entries along with its paging counts.
 */
package com.jalnotra.lib_service.model

data class CircleHotListEntity(
    val list: List<CircleHotList>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
