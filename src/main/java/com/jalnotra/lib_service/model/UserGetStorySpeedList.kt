/*
 * One entry of a user's story watch progress, held in the paged progress list; it is Serializable,
 * so it can go through Java serialization.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

data class UserGetStorySpeedList(
    val chapterSeq: String,
    val createTime: Int,
    val endChapterNodeId: Int,
    val id: Int,
    val lastChapterNodeId: Int,
    val lastChapterSeqId: Int,
    val lastPlayTime: Int,
    val name: String,
    val startChapterNodeId: Int,
    val storyId: Int,
    val userId: Int,
    val watchedChapterNum: Int
):Serializable
