/*
 * Chooses the first screen at launch. When the stored agreement flag is true it routes at once;
 * otherwise it shows the agreement popup. Agreeing stores the flag, initialises Umeng and routes,
 * while declining dismisses the popup and closes the activity. route opens the home screen when a
 * user model exists, otherwise the login screen, and then finishes this activity.
 */
package com.jalnotra.loveplatform.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.dialog.AppAgreementDialog
import com.jalnotra.loveplatform.listener.AppAgreementCallback
import com.jalnotra.loveplatform.utils.UmengUtil

/**
 * 启动页: 首次安装先同意协议(同意后初始化友盟), 拒绝则退出; 之后已登录去首页, 否则去登录页
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DataStoreUtil.readBooleanBlock("is_app_agreement", false)) {
            route()
            return
        }
        val dialog = AppAgreementDialog(this)
        dialog.callback = object : AppAgreementCallback {
            override fun onAgree() {
                // The flag is written before routing, so later launches take the early return
                // above and never show the popup again.
                DataStoreUtil.writeBooleanBlock("is_app_agreement", true)
                // Umeng is initialised here only after consent; later launches take the early
                // return and do not reach this call.
                UmengUtil.initConfig()
                dialog.dismiss(false)
                route()
            }

            override fun onFinish() {
                dialog.dismiss(false)
                finish()
            }
        }
        dialog.showPopupWindow()
    }

    private fun route() {
        if (User.userModel() != null) HomeActivity.start(this) else LoginActivity.start(this)
        finish()
    }
}
