/*
 * Home page story item carrying images, chapter progress, view count, video URL and a list of
 * performers whose entries may be null.
 */
package com.jalnotra.lib_service.model

data class HomePageStoryListEntity(
    val imgUrl: String,
    val remark: String,
    val storyId: Int,
    val corner: String,
    val cornerRgb: String,
    val currentChapter: Int,
    val totalChapter: Int,
    val videoUrl: String,
    val storyPerformers: MutableList<StoryPerformer?>,
    val viewNum: Int,
    val storyName: String,

)
