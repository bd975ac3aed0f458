package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 专属章节信息
 */
data class SpecialChapter(
    val bannerPic: String,
    val costType: Boolean,
    val curCost: Int,
    val remark: String,
    val freeVideo: String,
    val fullVideo: String,
    val id: Int,
    val initCost: Int,
    val payVideo: String,
    val pic: String,
    val sale: Int,
    val storyId: Int,
    val isPay: Boolean,
    val unlockChapterId: Int
) : Serializable
