/*
 * Holds one recommended story entry with its type, chapter progress, images, corner label,
 * performers, remark and sort order.
 */
package com.jalnotra.lib_service.model

/**
 * No property is nullable, and nested recommendations reuse the home page entity.
 */
data class RecommendStoryTypeList(
    val corner: String,
    val cornerRgb: String,
    val currentChapter: Int,
    val totalChapter: Int,
    val bgImgUrl: String,
    val imgUrl: String,
    val moreRecommend: List<HomePageStoryListEntity>,
    val storyPerformers: List<StoryPerformer>,
    val remark: String,
    val sort: Int,
    val storyId: Int,
    val storyName: String,
    val type: Int,
    val typeName: String,
)
