/*
 * Wraps one ActorData with a response code and msg.
 */
package com.jalnotra.lib_service.model

data class ActorEntity(
    val code: Int,
    val data: ActorData,
    val msg: String
)
