/*
 * Holds one page of story list entries, plus the paging counters describing the whole result.
 */
package com.jalnotra.lib_service.model

data class StoryLikeEntity(
    val list: List<HomePageStoryListEntity>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
