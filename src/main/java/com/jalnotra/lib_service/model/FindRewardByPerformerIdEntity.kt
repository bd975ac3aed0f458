/*
 * Holds one page of reward rows with its page number, size and totals.
 */
package com.jalnotra.lib_service.model

data class FindRewardByPerformerIdEntity(
        val list: List<FindRewardByPerformerIdList>,
        val pageNum: Int,
        val pageSize: Int,
        val total: Int,
        val totalPage: Int
)
