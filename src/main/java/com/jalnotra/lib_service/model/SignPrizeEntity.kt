/*
 * Models one page of sign prizes; only the list may be null.
 */
package com.jalnotra.lib_service.model

data class SignPrizeEntity(
    val list: List<SignPrizeList>?,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
