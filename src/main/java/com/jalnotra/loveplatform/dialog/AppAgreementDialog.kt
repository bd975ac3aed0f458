/*
 * Shows a popup asking the user to accept the terms before continuing, with two titles in its text
 * that open web pages, and passes the user's choice on to a callback. Outside taps and the back
 * key are turned off in init, so the popup stays until a button is tapped. Neither button
 * dismisses it here: `onClick` only tells the callback, which must close the popup or move on. It
 * slides in from the bottom and slides back down when dismissed.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView
import com.jalnotra.lib_service.web.CommonWebActivity
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.listener.AppAgreementCallback
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class AppAgreementDialog(context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Set by the caller after construction. While it is null, taps on either button do nothing,
     * and the popup cannot be closed by tapping outside or pressing back.
     */
    var callback: AppAgreementCallback? = null

    init {
        setContentView(R.layout.dialog_cyrovo_agreement)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        val rtvOk = findViewById<CyroVoRoundTextView>(R.id.rtv_ok)
        val tvFinish = findViewById<AppCompatTextView>(R.id.tv_finish)

        rtvOk.setOnClickListener(this)
        tvFinish.setOnClickListener(this)

        val userAgreementUrl = "https://docs.example/agreement.html"
        val privacyPolicyUrl = "https://docs.example/policy.html"
        // In SpanUtils each `setClickSpan` applies to the segment appended just before it, so each
        // span covers only its bracketed title. `create()` then writes the finished text into
        // `tvContent`.
        SpanUtils.with(tvContent)
            .append("请确保你已满18岁并认真阅读")
            .append("《用户协议》")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Uses the context passed to the dialog to open the page for this title.
                    CommonWebActivity.start(context, userAgreementUrl)
                }

                // Replaces the default link look with the pink theme colour and no underline, so
                // the titles stand out without looking like plain web links.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.common_pink_color)
                    ds.isUnderlineText = false
                }
            })
            .append("和")
            .append("《隐私协议》")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonWebActivity.start(context, privacyPolicyUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.common_pink_color)
                    ds.isUnderlineText = false
                }
            })
            .append("，点击同意表示你已阅读并同意全部条款。为保障你的账号安全及内容存储、请授权我们使用设备信息、存储权限。设备信息仅用于生成设备号。")
            .create()
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    /**
     * Dispatches by view id: the OK button calls `onAgree` and the finish text calls `onFinish`.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rtv_ok -> {
                callback?.onAgree()
            }

            R.id.tv_finish -> {
                callback?.onFinish()
            }
        }
    }
}
