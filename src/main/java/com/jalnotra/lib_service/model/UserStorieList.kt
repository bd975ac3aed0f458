/*
 * Holds one story entry with chapter progress, view and like counts, and its rewarding users and
 * performers.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * Implements java.io.Serializable; isFocus is the only var, so that flag can change without
 * copying.
 */
data class UserStorieList(
    val bgImageUrl: String,
    val description: String,
    val id: Int,
    val state: Int,
    val name: String,
    val viewNum: Int, // 观看人次
    val chapterNum: Int,
    val updateChapterNum: Int,//更新至第几话
    val watchedChapterNum: Int,
    val videoUrl: String,
    val type: String,
    val storyRewardUsers: List<StoryRewardUser>,
    val storyPerformers: List<StoryPerformer>,
    val supportNum: String, // 点赞数
    val totalHot: String, // 热度值
    var isFocus: Int,  //是否益兴趣
    val source: String
) : Serializable
