/*
 * Receives the login outcomes and UI clicks that AliAuthHelper forwards from the
 * number-authentication SDK.
 */
package com.jalnotra.lib_service.auth.ali

interface AliAuthCallback {

    fun onCancel()

    fun onTimeOut()

    fun onSuccess(token: String)

    fun onFailure(isGetToken: Boolean, code: String, msg: String)

    fun onClickLogin()

    fun onSupportAuth()

    fun onClickCheckBox()

}
