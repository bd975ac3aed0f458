/*
 * Pairs branch content text with a flag marking whether that branch is paid.
 */
package com.jalnotra.lib_service.model

data class UserChapterFinishe(
    val branchContent: String,
    val isPayBranch: Boolean
)
