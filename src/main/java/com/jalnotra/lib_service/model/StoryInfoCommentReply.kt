/*
 * Data holder for one comment reply: its text, creation time, author details and support count,
 * serializable via Java serialization.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

data class StoryInfoCommentReply(
    val avatar: String,
    val content: String,
    val createTime: Int,
    val id: Int,
    val userId:Int,
    val nickname: String,
    val supportNum: Int
) : Serializable
