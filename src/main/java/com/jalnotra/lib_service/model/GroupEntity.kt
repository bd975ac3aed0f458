/*
 * Response wrapper pairing a status code and message with GroupData items.
 */
package com.jalnotra.lib_service.model

data class GroupEntity(
    val code: Int,
    val data: MutableList<GroupData>,
    val msg: String,
)
