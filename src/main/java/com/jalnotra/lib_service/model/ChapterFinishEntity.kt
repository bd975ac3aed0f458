package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * Serializable bundle of ChapterFinishOption choices, current and next StoryChapter (both
 * nullable) and counters; isPayed is its only mutable field.
 */
data class ChapterFinishEntity(
        val options: List<ChapterFinishOption>,
        val perfit: Int,
        val storyChapter: StoryChapter?,
        val nextChapter: StoryChapter?,
        val total: Int,
        var isPayed: Int,
        val chapterAutoUnlock: Int,
        val coin: Int
) : Serializable
