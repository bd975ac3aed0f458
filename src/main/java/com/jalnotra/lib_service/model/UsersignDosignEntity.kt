/*
 * Immutable value carrying a day count with result, image and reward strings.
 */
package com.jalnotra.lib_service.model

data class UsersignDosignEntity(
    val days: Int,
    val id: Int,
    val imgUrl: String,
    val result: String,
    val reward: String
)
