package com.jalnotra.lib_service.model

/**
 * 番外列表
 */
data class ExtraStoryEntity(
    val specialChapters: List<SpecialChapter>
)
