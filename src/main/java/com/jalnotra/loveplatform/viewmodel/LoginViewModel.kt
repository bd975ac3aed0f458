/*
 * Runs the login screen's network calls and hands their results to the UI through LiveData fields.
 * Each request goes through netLaunch on viewModelScope, with a before step that shows the loading
 * dialog, the AppRepository call, and success or fail callbacks. The QQ, WeChat, SMS-code and
 * token-based phone logins all end in loginSuccess. That method checks the token, sends the
 * tracking reports, stores the user and signals that the home screen should start. A sent SMS code
 * starts a per-second countdown on cutDownMuLd, while the video link and the update check fill
 * their own LiveData.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.applog.GameReportHelper
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.model.UserModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.util.PromoteUtil
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.loveplatform.R
import com.reyun.tracking.sdk.Tracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 登录过程时所使用的viewModel
 */
class LoginViewModel : SusheBaseViewModel() {
    /**
     * 视频链接
     */
    val videoMuLd = MutableLiveData<String>()

    /**
     * 启动首页
     */
    val startHomeMuLd = MutableLiveData<Any>()

    /**
     * 保存用户行为
     */
    val recordUserBehaviorMuLd = MutableLiveData<String>()

    /**
     * 升级
     */
    val upgradeMuLd = MutableLiveData<UpdateModel>()

    /**
     * 验证码倒计时
     */
    val cutDownMuLd = MutableLiveData<Int>()

    /**
     * 验证码倒计时时间
     */
    val CUT_TIME = 60

    /**
     * Holds the running countdown so that doCutDown can cancel it before starting a new one.
     */
    private var cutDownJob: Job? = null

    /**
     * Fallback used when the video request fails or returns no link.
     */
    private val DEFAULT_VIDEO_URL = "http://media.app.example/app_start_default_video.mp4"

    /**
     * 获取验证码
     */
    fun getSms( mobile: String) {
        // Each successful send restarts the countdown: an earlier countdown is cancelled.
        viewModelScope.netLaunch(
                before = {
                    showLoadingDialog()
                },
                async = {
                    AppRepository.getCaptcha(mobile)
                },
                success = { response, oldData ->
                    hideLoadingDialog()
                    showToast("验证码已发送")
                    doCutDown()
                },
                fail = { code, msg ->
                    hideLoadingDialog()
                    showToast(msg)
                })
    }

    /**
     * 获取视频链接
     */
    fun getVideoUrl() {
        // This request shows no loading dialog, and it always sets videoMuLd, either from the
        // response or from the fallback.
        viewModelScope.netLaunch(
                async = {
                    AppRepository.videoUrl()
                },
                success = { response, oldData ->
                    if (response?.loginVideoUrl.isNullOrEmpty()) videoMuLd.value = DEFAULT_VIDEO_URL
                    else videoMuLd.value = response!!.loginVideoUrl
                },
                fail = { code, msg ->
                    videoMuLd.value = DEFAULT_VIDEO_URL
                })
    }

    /**
     * Follows the same flow as wechatLogin and differs only in the repository call.
     */
    fun qqLogin(openid: String, gender: String, profileImageUrl: String, name: String) {
        viewModelScope.netLaunch(
                before = {
                    showLoadingDialog()
                },
                async = {
                    AppRepository.qqLogin(openid, gender, profileImageUrl, name)
                },
                success = { response, oldData ->
                    hideLoadingDialog()
                    loginSuccess(response)
                },
                fail = { code, msg ->
                    hideLoadingDialog()
                    showToast(msg)
                })
    }

    fun wechatLogin(openid: String, gender: String, profileImageUrl: String, name: String) {
        viewModelScope.netLaunch(
                before = {
                    showLoadingDialog()
                },
                async = {
                    AppRepository.wxLogin(openid, gender, profileImageUrl, name)
                },
                success = { response, oldData ->
                    hideLoadingDialog()
                    loginSuccess(response)
                },
                fail = { code, msg ->
                    hideLoadingDialog()
                    showToast(msg)
                })
    }

    /**
     * 阿里号码认证服务
     */
    fun aliTokenReport(token: String) {
        // The mobile number from the response is passed through safe and logged in with an empty
        // code, so phoneLogin serves both this path and the SMS-code path.
        viewModelScope.netLaunch(
                before = {
                    showLoadingDialog()
                },
                async = {
                    AppRepository.getMobileByToken(token)
                },
                success = { response, oldData ->
                    hideLoadingDialog()
                    phoneLogin(safe(response?.getMobileResultDTO?.mobile), "")
                },
                fail = { code, msg ->
                    hideLoadingDialog()
                    showToast(msg)
                })
    }

    /**
     * This method has no before step. When aliTokenReport calls it, that caller has already hidden
     * its own dialog.
     */
    fun phoneLogin(phone: String, code: String) {
        viewModelScope.netLaunch(
                async = {
                    AppRepository.mobileLogin(phone, code)
                },
                success = { response, oldData ->
                    hideLoadingDialog()
                    loginSuccess(response)
                },
                fail = { code, msg ->
                    hideLoadingDialog()
                    showToast(msg)
                })
    }

    /**
     * A failure is ignored and leaves upgradeMuLd untouched. On success the response is posted as
     * it is, even if it is null.
     */
    fun update() {
        viewModelScope.netLaunch(
                async = {
                    AppRepository.update()
                },
                success = { response, oldData ->
                    upgradeMuLd.value = response
                },
                fail = { _, _ -> })
    }

    /**
     * 登录成功，更新保存用户信息，启动mainActivity
     */
    private fun loginSuccess(response: UserModel?) {
        // A null response or an empty token stops here, so no tracking, user update or home start
        // happens.
        if (response == null || response.token.isEmpty()) {
            showToast(R.string.bad_thing)
            return
        }
        //热云：登录上报
        Tracking.setLoginSuccessBusiness(response.uniqueId)
        //头条：注册上报
        reportToutiaoRegisterInfo(response)
        //更新保存用户信息
        User.updateUser(response)
        // LiveData setValue delivers each value to active observers as it is set, so both "2" and
        // "4" reach them. An observer that becomes active later sees only "4".
        recordUserBehaviorMuLd.value = "2"//记录用户行为
        recordUserBehaviorMuLd.value = "4"//记录用户行为
        // Setting the current value again, even when it is null, makes LiveData notify observers,
        // which acts as a bare signal.
        startHomeMuLd.value = startHomeMuLd.value//通知启动首页
    }

    /**
     * 头条：注册上报
     */
    private fun reportToutiaoRegisterInfo(response: UserModel) {
        // Registration is reported only when register equals 1. The GameReportHelper event also
        // requires the Toutiao channel check.
        if (response.register == 1) {
            Tracking.setRegisterWithAccountID(response.uniqueId)
            if (PromoteUtil.isToutiaoChannel()) {
                GameReportHelper.onEventRegister("register", true)
            }
        }
    }

    /**
     * 启动验证码倒计时
     */
    private fun doCutDown() {
        val cutDownTime = CUT_TIME
        // Cancelling first stops two countdowns from writing to cutDownMuLd at the same time.
        cutDownJob?.cancel()
        cutDownJob = viewModelScope.launch(Dispatchers.Main) {
            // 每秒发出一次剩余秒数，从cutDownTime倒数到0
            flow<Int> {
                // With CUT_TIME 60 the loop emits 60, 59, … down to 0, which is 61 values one
                // second apart, and the final delay runs after 0 is emitted.
                for (i in 0..cutDownTime) {
                    emit(cutDownTime - i)
                    delay(1000)
                }
            }.collect {
                // Runs on Dispatchers.Main, which setValue requires. The job ends when
                // viewModelScope is cleared.
                cutDownMuLd.value = it
            }
        }
    }
}
