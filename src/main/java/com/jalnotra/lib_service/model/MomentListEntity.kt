/*
 * Pairs one MomentData item with an integer code and a msg string.
 */
package com.jalnotra.lib_service.model

data class MomentListEntity(
    val code: Int,
    val data: MomentData,
    val msg: String
)
