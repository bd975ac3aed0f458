/*
 * Wraps PhoneNumberAuthHelper in a lazily created singleton and turns its JSON result strings into
 * AliAuthCallback calls. initConfig must run first: it builds the listeners, gets the SDK instance
 * with them and starts an environment check, so the methods that call the SDK do nothing until
 * then. Results of both the check and getLoginToken arrive through one TokenResultListener, are
 * parsed into TokenRet and are dispatched by code. The isGetToken flag tells the callback which of
 * the two requests a failure belongs to.
 */
package com.jalnotra.lib_service.auth.ali

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.ext.safe
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlin.LazyThreadSafetyMode

class AliAuthHelper private constructor() {

    /**
     * False while an environment check is pending and true once a token request starts; passed to
     * onFailure so the receiver can tell a failed check from a failed login.
     */
    private var isGetToken = false
    private var callback: AliAuthCallback? = null

    /**
     * Starts false and becomes true only on a SUPPORT_AUTH result; a timeout sets it back to
     * false.
     */
    var isSupportAuth = false

    /**
     * Assigned in initListener, which must run before getInstance receives this listener, or the
     * lateinit read throws.
     */
    private lateinit var tokenListener: TokenResultListener
    private var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private lateinit var authUIControlClickListener: AuthUIControlClickListener

    fun initConfig() {
        // Listeners are built first because getInstance and setUIClickListener read the lateinit
        // fields.
        initListener()
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(Core.context as Context, tokenListener)
        phoneNumberAuthHelper?.setUIClickListener(authUIControlClickListener)
        phoneNumberAuthHelper?.reporter?.setLoggerEnable(false)
        phoneNumberAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        // 检查环境，类型固定为 2
        checkEnvAvailable(2)
    }


    /** 添加授权自定义布局 */
    fun addAuthRegisterXmlConfig(authRegisterXmlConfig: AuthRegisterXmlConfig) {
        phoneNumberAuthHelper?.addAuthRegisterXmlConfig(authRegisterXmlConfig)
    }

    /** 移除自定义布局 */
    fun removeAuthRegisterXmlConfig() {
        phoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
        phoneNumberAuthHelper?.removeAuthRegisterViewConfig()
    }

    /** 设置一键登录界面配置 */
    fun setAuthUIConfig(authUIConfig: AuthUIConfig) {
        phoneNumberAuthHelper?.setAuthUIConfig(authUIConfig)
    }

    /** 拉起授权页并获取token */
    fun getLoginToken() {
        // Set before the request so any failure delivered afterwards is reported as a token
        // failure.
        isGetToken = true
        // AUTH_TIME_OUT (5000) is passed as the SDK timeout for this request.
        phoneNumberAuthHelper?.getLoginToken(Core.context as Context, AUTH_TIME_OUT)
    }

    /** 判断当前环境是否支持号码认证 */
    private fun checkEnvAvailable(type: Int) {
        // Cleared so failures from this check reach onFailure with isGetToken false.
        isGetToken = false
        phoneNumberAuthHelper?.checkEnvAvailable(type)
    }

    /** 设置回调 */
    fun setCallBack(callback: AliAuthCallback) {
        this.callback = callback
    }

    /** 移除回调 */
    fun removeCallBack() {
        callback = null
    }

    /** 退出一键登录页 */
    fun quitLoginPage() {
        phoneNumberAuthHelper?.removeAuthRegisterViewConfig()
        phoneNumberAuthHelper?.quitLoginPage()
    }

    /** 关闭加载框 */
    fun hideLoginLoading() {
        phoneNumberAuthHelper?.hideLoginLoading()
    }

    private fun initListener() {

        // Only the login-button and checkbox clicks are forwarded; other codes are ignored, and
        // the last two arguments are unused.
        authUIControlClickListener = AuthUIControlClickListener { code, _, _ ->
            when (code) {
                USER_CLICK_LOGIN -> callback?.onClickLogin()
                USER_CLICK_CHECK_BOX -> callback?.onClickCheckBox()
            }
        }

        tokenListener = object : TokenResultListener {

            override fun onTokenSuccess(ret: String?) {
                try {
                    Log.i(TAG, "onTokenSuccess：$ret")
                    // If parsing yields null, nothing is reported here, unlike in onTokenFailed. A
                    // null token under token!! throws into the catch below.
                    GsonUtils.fromJson(ret, TokenRet::class.java)?.apply {
                        when (code) {
                            // Opening the page produces no callback; the token arrives later as
                            // GET_TOKEN_SUCCESS.
                            LAUNCH_PAGER_SUCCESS -> {
                                //调起授权页成功
                            }
                            GET_TOKEN_SUCCESS -> {
                                //获取token成功
                                callback?.onSuccess(token!!)
                            }
                            SUPPORT_AUTH -> {
                                //当前环境支持号码认证
                                isSupportAuth = true
                                callback?.onSupportAuth()
                            }
                            else -> {
                                //其他情况按失败处理
                                callback?.onFailure(isGetToken, code, msg)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onTokenSuccess=>Exception：" + e.message)
                    // Exceptions from parsing and from the callbacks themselves both end up here
                    // as NORMAL_FAILURE.
                    callback?.onFailure(isGetToken, NORMAL_FAILURE, e.message.safe())
                }
            }

            override fun onTokenFailed(ret: String?) {
                try {
                    Log.i(TAG, "onTokenFailed：$ret")
                    // When parsing yields null, the elvis branch reports the raw ret string with
                    // NORMAL_FAILURE.
                    GsonUtils.fromJson(ret, TokenRet::class.java)?.apply {
                        if (isUserCancel(code)) {
                            callback?.onCancel()
                        } else if (code == TIME_OUT) {
                            // isSupportAuth stays false until another SUPPORT_AUTH result arrives.
                            isSupportAuth = false
                            callback?.onTimeOut()
                        } else {
                            callback?.onFailure(isGetToken, code, msg)
                        }
                    } ?: callback?.onFailure(isGetToken, NORMAL_FAILURE, ret.safe())
                } catch (e: Exception) {
                    Log.e(TAG, "onTokenFailed=>Exception：" + e.message)
                    callback?.onFailure(isGetToken, NORMAL_FAILURE, e.message.safe())
                }
            }
        }
    }

    /**
     * Both the back action and the switch action count as cancellation, giving onCancel rather
     * than onFailure.
     */
    private fun isUserCancel(code: String): Boolean {
        return code == USER_BACK_CANCEL || code == USER_SWITCH_CANCEL
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates one instance even if getInstance is first called from several
         * threads.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliAuthHelper() }
        fun getInstance(): AliAuthHelper = instance.value

        /**
         * Public so callers can recognise failures raised by this class rather than codes from the
         * SDK.
         */
        const val NORMAL_FAILURE = "1"

        private const val AUTH_TIME_OUT = 5000
        private const val TAG = "AliAuthHelper"

        private const val USER_BACK_CANCEL = "700000"
        private const val USER_SWITCH_CANCEL = "700001"
        private const val USER_CLICK_LOGIN = "700002"
        private const val USER_CLICK_CHECK_BOX = "700003"

        private const val TIME_OUT = "600015"
        private const val SUPPORT_AUTH = "600024"
        private const val LAUNCH_PAGER_SUCCESS = "600001"
        private const val GET_TOKEN_SUCCESS = "600000"
    }
}
