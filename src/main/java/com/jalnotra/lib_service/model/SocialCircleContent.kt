/*
 * Serializable value pairing social-circle text content with its support count.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

data class SocialCircleContent(
    val content: String,
    val supportNum: Int
) : Serializable
