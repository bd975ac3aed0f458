package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 章节信息
 */
data class StoryChapter(
    val chapterSeq: String,
    val chapterSeqId: Int,
    val createTime: Int,
    val endChapterNodeId: Int,
    val id: Int,
    val name: String,
    val pay: Int,
    val startChapterNodeId: Int,
    val storyId: Int
) : Serializable
