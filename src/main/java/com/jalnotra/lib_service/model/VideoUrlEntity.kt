/*
 * Carries the login video address, which may be null when absent.
 */
package com.jalnotra.lib_service.model

data class VideoUrlEntity(
    val loginVideoUrl: String?
)
