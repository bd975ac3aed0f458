/*
 * Wraps one mutable integer state; unlike the other models, it is not Serializable.
 */
package com.jalnotra.lib_service.model

data class StateCodeEntity(
    var state: Int
)
