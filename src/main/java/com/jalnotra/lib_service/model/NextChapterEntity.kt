package com.jalnotra.lib_service.model

/**
 * 解锁后要进入的章节（EventBus 1011）
 */
data class NextChapterEntity(
    val mChapterId: Int,
    val chapterNodeId: Int,
    val mStoryId: Int,
    val chapterName: String,
    val chapterIdName: String
)
