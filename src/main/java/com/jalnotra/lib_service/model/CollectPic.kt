/*
 * Holds a picture entry with its cost fields and its story, rank and chapter ids.
 */
package com.jalnotra.lib_service.model

data class CollectPic(
    val cost: Int,
    val costType: Boolean,
    val id: Int,
    val isPay: Int,
    val picName: String,
    val picS: String,
    val picS2: String,
    val rankId: Int,
    val storyId: Int,
    val unlockChapterId: Int
)
