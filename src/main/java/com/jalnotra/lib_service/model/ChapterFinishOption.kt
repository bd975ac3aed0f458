package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 剧情分支
 */
data class ChapterFinishOption(val branchContent: String,
                          val chapterId: Int,
                          val chapterNodeId: Int,
                          val createTime: Int,
                          val id: Int,
                          val isPayBranch: Boolean,
                          val storyId: Int,
                          val userId: Int) : Serializable
