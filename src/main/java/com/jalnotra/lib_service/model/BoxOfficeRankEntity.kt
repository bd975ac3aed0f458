/*
 * One page of HomePageStoryListEntity rankings with paging counters.
 */
package com.jalnotra.lib_service.model

data class BoxOfficeRankEntity(
        val list: List<HomePageStoryListEntity>,
        val pageNum: Int,
        val pageSize: Int,
        val total: Int,
        val totalPage: Int
)
