/*
 * Runs the login screen, offering one-tap login with the device's phone number, SMS-code login,
 * and QQ or WeChat authorization, all gated on the agreement checkbox. initView picks one-tap mode
 * when AliAuthHelper reports support; any failure, cancel or timeout switches to SMS mode through
 * normalLogin, which also swaps the login button's click handler. Each path ends in a
 * LoginViewModel call (aliTokenReport, phoneLogin, qqLogin or wechatLogin), and the outcome comes
 * back through LiveData watched in initUIChangeLiveDataCallBack. initData starts the upgrade check
 * and the background-video fetch, and the lifecycle overrides keep the shared GSY player and the
 * UMShareAPI session in step with this activity.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.auth.ali.AliAuthCallback
import com.jalnotra.lib_service.auth.ali.AliAuthHelper
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.lib_service.web.CommonWebActivity
import com.jalnotra.loveplatform.databinding.ActivityLoginBinding
import com.jalnotra.loveplatform.dialog.UpgradeDialog
import com.jalnotra.loveplatform.utils.VersionUtil
import com.jalnotra.loveplatform.viewmodel.LoginViewModel
import com.jalnotra.loveplatform.worker.UserWorker
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginActivity : SusheBaseActivity<ActivityLoginBinding, LoginViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP removes any
         * activities stacked above an existing instance of it.
         */
        fun startNewTask(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    //是否同意协议
    private var isAgreeProtocol = false

    override fun enabledVisibleToolBar(): Boolean = false

    /**
     * Both the one-tap button and the QQ, WeChat and SMS-login handlers read isAgreeProtocol at
     * click time, so the checkbox listener set further down controls all of them.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        //是否支持一键登录
        if (AliAuthHelper.getInstance()!!.isSupportAuth) {
            // In one-tap mode the phone and code input rows are hidden, and the shared login
            // button starts the number-authorization flow instead.
            binding.linearPhone.gone()
            binding.linearCode.gone()
            binding.rtvLogin.text = "本机号码一键登录"
            binding.rtvLogin.setOnClickListener {
                if (isAgreeProtocol) {
                    //开始登录
                    AliAuthHelper.getInstance()?.getLoginToken()
                } else {
                    showToast("请先同意协议后操作")
                }
            }
            // The getter builds its config at this moment, before the checkbox listener below is
            // attached, so setPrivacyState gets the value isAgreeProtocol holds on entry.
            AliAuthHelper.getInstance()!!.setAuthUIConfig(numberAuthHelperUIConfig)
            AliAuthHelper.getInstance()!!.setCallBack(object : AliAuthCallback{
                override fun onSupportAuth() {

                }

                // The loading state and the one-tap page are dismissed before the token is sent to
                // the view model.
                override fun onSuccess(token: String) {
                    AliAuthHelper.getInstance()?.hideLoginLoading()
                    AliAuthHelper.getInstance()?.quitLoginPage()
                    viewModel.aliTokenReport(token)
                }

                // Failure, cancel and timeout all fall back to the SMS form, which re-shows the
                // inputs and replaces the one-tap click handler.
                override fun onFailure(isGetToken: Boolean, code: String, msg: String) {
                    normalLogin()
                }

                override fun onCancel() {
                    normalLogin()
                }

                override fun onTimeOut() {
                    normalLogin()
                }

                // Each checkbox click on the one-tap page flips isAuthPhoneLoginDoing and mirrors
                // it onto cbAgree, whose change listener then updates isAgreeProtocol on this
                // screen too.
                override fun onClickCheckBox() {
                    isAuthPhoneLoginDoing = !isAuthPhoneLoginDoing
                    binding.cbAgree.isChecked = isAuthPhoneLoginDoing
                }

                override fun onClickLogin() {
                    if (!isAuthPhoneLoginDoing) {
                        showToast("请先同意协议后操作")
                    }
                }
            })

        } else {
            //正常短信验证登录
            normalLogin()
        }

        //qq登录
        binding.ivLoginQq.setOnClickListener {
            if (isAgreeProtocol) {
                loginQQ()
            } else {
                showToast("请先同意协议后操作")
            }
        }

        //微信登录
        binding.ivLoginWechat.setOnClickListener {
            if (isAgreeProtocol) {
                loginWechat()
            } else {
                showToast("请先同意协议后操作")
            }
        }

        //获取验证码
        binding.rtvSms.setOnClickListener {
            // The code is requested only after isRightPhoneOrShow passes, and that check shows its
            // own toast when it fails.
            if (isRightPhoneOrShow()) {
                viewModel.getSms(binding.etPhone.text.toString())
            }
        }

        //用户协议
        binding.tvAgreement.setOnClickListener {
            CommonWebActivity.start(this, "https://docs.app.example/agreement.html")
        }
        //隐私政策
        binding.tvPolicy.setOnClickListener {
            CommonWebActivity.start(this, "https://docs.app.example/policy.html")
        }

        //是否同意协议
        binding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            isAgreeProtocol = isChecked
        }

        //视频显示比例
        GSYVideoType.setShowType(-4)

    }

    private fun loginWechat() {
        UMShareAPI.get(this)
            .getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {

                override fun onStart(share_media: SHARE_MEDIA) {
                    showLoadingDialog()
                }

                // Missing keys leave their field as an empty string, so wechatLogin always
                // receives four non-null values.
                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>,
                ) {
                    var openId = ""
                    var gender = ""
                    var profile_image_url = ""
                    var username = ""
                    if (map.containsKey("openid")) {
                        openId = map["openid"].safe()
                    }
                    if (map.containsKey("gender")) {
                        gender = map["gender"].safe()
                    }
                    if (map.containsKey("profile_image_url")) {
                        profile_image_url = map["profile_image_url"].safe()
                    }
                    if (map.containsKey("name")) {
                        username = map["name"].safe()
                    }

                    // A name longer than 8 UTF-16 chars is cut to its first 8; a 10-char name
                    // keeps chars 0 to 7.
                    if (username.length > 8) {
                        username = username.substring(0, 8)
                    }

                    viewModel.wechatLogin(openId, gender, profile_image_url, username)
                }

                // Error and cancel close the dialog opened in onStart, while success leaves it
                // open for the view model's login call.
                override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                    hideLoadingDialog()
                    showToast(throwable.message)
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    hideLoadingDialog()
                    showToast("您取消了登录")
                }
            })
    }

    /**
     * Returns false and toasts on an empty field first, so the format check runs only on non-empty
     * input.
     */
    private fun isRightPhoneOrShow(): Boolean {
        val phonePhone = binding.etPhone.text.toString()
        if (phonePhone.isEmpty()) {
            showToast("请输入手机号！")
            return false
        } else if (!RegexUtils.isMobileSimple(phonePhone)) {
            showToast("请输入正确的手机号码！")
            return false
        }
        return true
    }

    /**
     * Also used as the fallback from one-tap login, so it first closes any one-tap page and resets
     * its checkbox state before showing the SMS form.
     */
    private fun normalLogin() {
        AliAuthHelper.getInstance()?.hideLoginLoading()
        AliAuthHelper.getInstance()?.quitLoginPage()
        isAuthPhoneLoginDoing = false
        binding.linearPhone.visible()
        binding.linearCode.visible()
        binding.rtvLogin.text = "登录"
        // Replaces the one-tap click handler set in initView, so after a fallback the button no
        // longer requests a login token.
        binding.rtvLogin.setOnClickListener {
                if (isAgreeProtocol) {
                    // The phone check runs first and short-circuits, so an invalid phone shows
                    // only its own toast and the code is not checked.
                    if (isRightPhoneOrShow() && isRightVerifyOrShow()) {
                        showLoadingDialog()
                        viewModel.phoneLogin(
                            binding.etPhone.text.toString(),
                            binding.etCode.text.toString()
                        )
                    }
                } else {
                    showToast("请先同意协议后操作")
                }
        }
    }

    /**
     * Only emptiness is checked; the code's content and length are left to the server.
     */
    private fun isRightVerifyOrShow(): Boolean {
        val verify = binding.etCode.text.toString()
        if (verify.isNotEmpty()) {
            return true
        }
        showToast("请输入验证码！")
        return false
    }

    /**
     * Tracks the checkbox on the one-tap page, separate from isAgreeProtocol; normalLogin resets
     * it to false.
     */
    private var isAuthPhoneLoginDoing = false

    override fun initData() {
        viewModel.update()
        //获取登录页视频
        viewModel.getVideoUrl()
    }


    /**
     * Lazy, so the dialog is built only when the first newer-version notice arrives.
     */
    private val upgradeDialog: UpgradeDialog by lazy {
        UpgradeDialog(this)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        //升级
        viewModel.upgradeMuLd.observe(this) {
            // The dialog appears only when the payload is non-null and VersionUtil reports the
            // server's lastVersion as newer than the installed version name.
            if (it != null
                && VersionUtil.isExistNewVersion(it.lastVersion.safe(), AppUtils.getAppVersionName())) {
                upgradeDialog.pushData(it, true)
            }
        }

        //登录页面视频变化
        viewModel.videoMuLd.observe(this) {
            // GSYVideoManager is a process-wide instance, so this listener replaces any earlier
            // one each time a new video URL arrives; finishing playback mutes the player.
            GSYVideoManager.instance().listener = object : GSYMediaPlayerListener {
                override fun onPrepared() {}
                override fun onAutoCompletion() {}
                override fun onCompletion() {
                    GSYVideoManager.instance().setNeedMute(true)
                }
                override fun onBufferingUpdate(percent: Int) {}
                override fun onSeekComplete() {}

                override fun onError(what: Int, extra: Int) {}
                override fun onInfo(what: Int, extra: Int) {}
                override fun onVideoSizeChanged() {}
                override fun onBackFullscreen() {}
                override fun onVideoPause() {}
                override fun onVideoResume(seek: Boolean) {}
                override fun onVideoResume() {}
            }

            // Looping is set before setUp and startPlayLogic, so the background video repeats from
            // its first run.
            binding.gsyPlayer.isLooping = true
            binding.gsyPlayer.setUp(it,true,"")

            binding.gsyPlayer.startPlayLogic()
        }

        //通知跳转首页
        viewModel.startHomeMuLd.observe(this) {
            // Finishing here removes the login screen from the back stack once home opens.
            HomeActivity.start(this)
            this.finish()
        }

        //登录后需要上报行为记录
        viewModel.recordUserBehaviorMuLd.observe(this) {
            // The request string from the view model is sent together with the device identifiers
            // gathered in recordUserBehavior.
            recordUserBehavior(it)
        }

        //倒计时
        viewModel.cutDownMuLd.observe(this) { count ->
            if (count != null && count == viewModel.CUT_TIME) {
                //不可点击
                binding.rtvSms.isClickable = false
                // The first value, equal to CUT_TIME, disables the button; later non-zero values
                // only rewrite the label, and 0 restores the label and makes the button clickable
                // again.
                binding.rtvSms.text = "${count}后重新发送"
            } else if (count != 0) {
                //播放倒计时
                binding.rtvSms.text = "${count}后重新发送"
            } else {
                //恢复状态
                binding.rtvSms.text = "获取验证码"
                binding.rtvSms.isClickable = true
            }
        }

    }

    /**
     * A custom getter, so every read builds a new AuthUIConfig from the current isAgreeProtocol
     * rather than caching one.
     */
    private val numberAuthHelperUIConfig: AuthUIConfig
        get() {
            return AuthUIConfig.Builder()
                .setStatusBarColor(Color.parseColor("#222222"))
                .setLightColor(false)
                .setNavColor(Color.parseColor("#222222"))
                .setNumFieldOffsetY_B(229)
                .setLogBtnText("一键登录")
                .setLogBtnWidth(331)
                .setLogBtnHeight(53)
                .setLogBtnOffsetY_B(161)
                .setPrivacyState(isAgreeProtocol)
                .setAppPrivacyOne(
                    "《用户协议》",
                    "https://docs.app.example/agreement.html"
                )
                .setAppPrivacyTwo(
                    "《隐私政策》",
                    "https://docs.app.example/policy.html"
                )
                .setPrivacyOffsetY_B(15)
                .setPrivacyTextSize(10)
                .setCheckboxHidden(false)
                .setPrivacyBefore("登录即表明同意")
                .setPrivacyEnd("并授权素社获得本机号码")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .create()
        }

    //上报用户行为数据
    private fun recordUserBehavior(req: String) {
        // The ANDROID_ID value is MD5-hashed through KyUtils, and safe() turns the result into a
        // non-null String before it is passed on.
        val android_id = KyUtils.md5(
            Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
        ).safe()

        val sn = KyUtils.getSn(this).safe()

        UserWorker.recordUserBehavior(android_id, sn, req)
    }

    override fun onPause() {
        super.onPause()
        // The paused player is shared, so pausing here stops background playback while the screen
        // is not visible.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    //qq登录授权
    private fun loginQQ() {
        // Follows the same pattern as loginWechat, but the result goes to viewModel.qqLogin.
        UMShareAPI.get(this)
            .getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {

                override fun onStart(share_media: SHARE_MEDIA) {
                    showLoadingDialog()
                }

                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>,
                ) {
                    var openId = ""
                    var gender = ""
                    var profile_image_url = ""
                    var name = ""
                    if (map.containsKey("openid")) {
                        openId = map["openid"].safe()
                    }
                    if (map.containsKey("gender")) {
                        gender = map["gender"].safe()
                    }
                    if (map.containsKey("profile_image_url")) {
                        profile_image_url = map["profile_image_url"].safe()
                    }
                    if (map.containsKey("name")) {
                        name = map["name"].safe()
                    }

                    // QQ nicknames are cut to 8 chars in the same way as WeChat names.
                    if (name.length > 8) {
                        name = name.substring(0, 8)
                    }

                    viewModel.qqLogin(openId, gender, profile_image_url, name)
                }

                override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                    hideLoadingDialog()
                    showToast(throwable.message)
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    hideLoadingDialog()
                    showToast("您取消了登录")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so the QQ or WeChat authorization started by
        // getPlatformInfo can report back to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The AliAuthHelper singleton outlives this activity, so its callback and UI config are
        // removed here so that a later screen gets no calls from this destroyed one.
        AliAuthHelper.getInstance()?.removeAuthRegisterXmlConfig()
        AliAuthHelper.getInstance()?.removeCallBack()
        //恢复默认显示比例
        GSYVideoType.setShowType(0)
        // The show type and the players are global to GSY, so they are reset and released before
        // the activity goes away.
        GSYVideoManager.releaseAllVideos()
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

}
