/*
 * Two callbacks for the outcome of the user agreement prompt.
 */
package com.jalnotra.loveplatform.listener

interface AppAgreementCallback {

    //同意用户协议
    fun onAgree()

    //不同意关闭app
    fun onFinish()
}
