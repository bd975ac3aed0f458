/*
 * Holds a single integer status from a response and is marked KeepClass.
 */
package com.jalnotra.lib_service.net

import com.cyrovo.lib_core.keep.KeepClass

data class TrickResponse(val status: Int): KeepClass
