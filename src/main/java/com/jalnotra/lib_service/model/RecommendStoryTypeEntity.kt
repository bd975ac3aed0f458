/*
 * Holds the recommendStoryType reply's items in one plain list.
 */
package com.jalnotra.lib_service.model

data class RecommendStoryTypeEntity(
    val list: List<RecommendStoryTypeList>
)
