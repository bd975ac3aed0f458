/*
 * Receives a payment outcome: success, failure with a code, or cancellation.
 */
package com.jalnotra.lib_service.pay

interface PayListener {
    fun onPaySuccess(message: String)

    fun onPayFail(code: String, message: String?)

    fun onPayCancel(message: String)
}
