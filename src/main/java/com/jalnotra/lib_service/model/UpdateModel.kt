package com.jalnotra.lib_service.model

/**
 * Holds update details; every field is nullable, so callers must handle each missing value.
 */
data class UpdateModel(
    val content: String?,
    val download: String?,
    val lastVersion: String?,
    val title: String?,
    val update: List<String>?,
)
