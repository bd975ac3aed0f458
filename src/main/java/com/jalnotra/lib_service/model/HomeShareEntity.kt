/*
 * Share details holding an icon URL, title, remark and target URL.
 */
package com.jalnotra.lib_service.model

data class HomeShareEntity(
    val iconUrl: String,
    val remark: String,
    val title: String,
    val url: String,
)
