/*
 * Response envelope that pairs a numeric code and message with a StoryData payload.
 */
package com.jalnotra.lib_service.model

data class StoryListEntity(
    val code: Int,
    val `data`: StoryData,
    val msg: String
)
