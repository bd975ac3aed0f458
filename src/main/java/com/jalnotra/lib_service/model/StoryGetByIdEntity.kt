/*
 * Plain data holder for one story's details, including its performer and reward-user lists.
 */
package com.jalnotra.lib_service.model

/**
 * Only supportNum and isSupport are var, so only these two can change after construction.
 */
data class StoryGetByIdEntity(
    val bgImageUrl: String,
    val description: String,
    val id: Int,
    val isFocus: Any,
    val name: String,
    val reward: Int,
    val source: Int,
    val state: Int,
    val storyPerformers: List<StoryPerformer>,
    val storyRewardUsers: List<StoryRewardUser>,
    var supportNum: Int,
    val totalHot: Int,
    val userId: Int,
    val version: Int,
    val videoUrl: String,
    var isSupport: Int,
    val viewNum: Int
)
