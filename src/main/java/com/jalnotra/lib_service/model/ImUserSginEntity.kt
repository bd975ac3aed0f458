/*
 * Response holding a single userSig string for the IM user.
 */
package com.jalnotra.lib_service.model

data class ImUserSginEntity(
    val userSig: String,
)
