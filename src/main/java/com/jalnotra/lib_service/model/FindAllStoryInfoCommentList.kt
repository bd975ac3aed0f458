package com.jalnotra.lib_service.model

/**
 * 一级评论（剧集评论带 storyInfoCommentReplies，话题评论带 socialCircleTopicCommentReplyList）；
 * state 1 为已点赞，点赞/取消后本地修改 state 和 supportNum
 */
data class FindAllStoryInfoCommentList(
    val avatar: String,
    val content: String,
    val createTime: Long,
    val id: Int,
    val nickname: String,
    val socialCircleTopicCommentReplyList: List<SocialCircleTopicCommentReply>?,
    var state: Int,
    val storyInfoCommentReplies: List<StoryInfoCommentReply>?,
    var supportNum: Int,
    val userId: Int
)
