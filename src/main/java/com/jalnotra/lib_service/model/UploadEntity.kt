/*
 * Wraps a single file name string in an immutable value with generated equality and copy.
 */
package com.jalnotra.lib_service.model

data class UploadEntity(
    val fileName: String
)
