/*
 * Serializable, immutable pairing of a day count with its reward text.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

data class UsersignPrizeLis(
    val days: Int,
    val id: Int,
    val reward: String
) : Serializable
