/*
 * Wraps one integer count, `freeTimes`, as an immutable value.
 */
package com.jalnotra.lib_service.model

data class FreeTimeModel(
	val freeTimes: Int
)
