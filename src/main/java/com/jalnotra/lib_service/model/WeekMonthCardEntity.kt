/*
 * One page of week/month cards; the list itself may be null.
 */
package com.jalnotra.lib_service.model

data class WeekMonthCardEntity(
    val list: List<WeekMonthCardList>?,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
