/*
 * A reusable confirm popup built on BasePopupWindow, with a title, a content text and two round
 * buttons. Each public property setter stores its value and at once pushes it into the views, so
 * changes made after construction show up in the open popup. For both text and color, the
 * resource-id variant wins over the plain variant whenever it is non-null. Both buttons route
 * through onClick, which drops rapid repeat clicks, may dismiss the popup, and then forwards the
 * click to the listener according to the dialog type. The three constructors do the same setup, so
 * a change to one must be copied to the other two.
 */
package com.cyrovo.lib_core.dialog.confirm

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.listener.SimpleConfirmClickListener
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView
import razerdp.basepopup.BasePopupWindow

/**
 * 项目形象化的, 通用确认弹窗
 */
class SimpleConfirmDialog : BasePopupWindow, View.OnClickListener {
    /**
     * View references bound in every constructor right after setContentView; they are non-null for
     * the popup's whole life.
     */
    private var tvTitle: AppCompatTextView
    private var tvContent: AppCompatTextView
    private var rtvLeft: CyroVoRoundTextView
    private var rtvRight: CyroVoRoundTextView
    private var llContent: CyroVoRoundLinearLayout

    var title: CharSequence? = null
        set(value) {
            field = value
            dealWithTitleText()
        }
    var titleResId: Int? = null
        set(value) {
            // Storing before rendering matters, because dealWithTitleText reads both title and
            // titleResId, not the argument.
            field = value
            dealWithTitleText()
        }
    /**
     * Color resource id, resolved through ContextCompat.getColor; while non-null it overrides
     * titleColorInt.
     */
    var titleColor: Int? = null
        set(value) {
            field = value
            dealWithTitleColor()
        }
    /**
     * Literal ARGB color, applied only while titleColor is null.
     */
    var titleColorInt: Int? = null
        set(value) {
            field = value
            dealWithTitleColor()
        }
    var content: CharSequence? = null
        set(value) {
            field = value
            dealWithContentText()
        }
    var contentResId: Int? = null
        set(value) {
            field = value
            dealWithContentText()
        }
    var contentColor: Int? = null
        set(value) {
            field = value
            dealWithContentColor()
        }
    var contentColorInt: Int? = null
        set(value) {
            field = value
            dealWithContentColor()
        }
    var leftText: CharSequence? = null
        set(value) {
            field = value
            dealWithLeftText()
        }
    var leftTextResId: Int? = null
        set(value) {
            field = value
            dealWithLeftText()
        }
    var leftColor: Int? = null
        set(value) {
            field = value
            dealWithLeftColor()
        }
    var leftColorInt: Int? = null
        set(value) {
            field = value
            dealWithLeftColor()
        }
    var rightText: CharSequence? = null
        set(value) {
            field = value
            dealWithRightText()
        }
    var rightTextResId: Int? = null
        set(value) {
            field = value
            dealWithRightText()
        }
    var rightColor: Int? = null
        set(value) {
            field = value
            dealWithRightColor()
        }
    var rightColorInt: Int? = null
        set(value) {
            field = value
            dealWithRightColor()
        }
    var confirmText: CharSequence? = null
        set(value) {
            // confirmText and rightText both write to the right button, so whichever setter runs
            // last decides its label.
            field = value
            dealWithConfirmText()
        }
    var confirmTextResId: Int? = null
        set(value) {
            field = value
            dealWithConfirmText()
        }
    var confirmColor: Int? = null
        set(value) {
            field = value
            dealWithConfirmColor()
        }
    var confirmColorInt: Int? = null
        set(value) {
            field = value
            dealWithConfirmColor()
        }
    // 左侧按钮, 是否点击后关闭弹窗
    var leftBtnClickClose: Boolean = false
    // 右侧按钮, 是否点击后关闭弹窗
    var rightBtnClickClose: Boolean = false
    // 弹窗当前的类型, 询问对话框 或 只有一个按钮的 提示框
    var type = DialogType.ASK
        set(value) {
            // Kotlin does not run a setter for the initializer, so with the default ASK the left
            // button keeps the visibility the layout gives it until type is assigned.
            field = value
            dealWithDialogType()
        }

    /**
     * Receives button clicks after any dismiss has already run.
     */
    var listener: SimpleConfirmClickListener? = null

    constructor(context: Context) : super(context) {
        // The content view must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_simple_confirm)

        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        rtvLeft = findViewById(R.id.rtv_left)
        rtvRight = findViewById(R.id.rtv_right)
        llContent = findViewById(R.id.ll_content)

        // 设置 确认按钮的默认主题色, 以框架配置为准
        rtvRight.setBackgroundColor(ContextCompat.getColor(this.context, CyroVoCoreConfig.defaultThemeColor))

        // The popup itself handles clicks for both buttons, so onClick tells them apart by view
        // id.
        rtvLeft.setOnClickListener(this)
        rtvRight.setOnClickListener(this)

        // Both buttons dismiss on click by default, overriding the false declared on the
        // properties.
        leftBtnClickClose = true
        rightBtnClickClose = true
    }

    constructor(dialog: Dialog) : super(dialog) {
        setContentView(R.layout.dialog_simple_confirm)

        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        rtvLeft = findViewById(R.id.rtv_left)
        rtvRight = findViewById(R.id.rtv_right)
        llContent = findViewById(R.id.ll_content)

        // 设置 确认按钮的默认主题色, 以框架配置为准
        rtvRight.setBackgroundColor(ContextCompat.getColor(context, CyroVoCoreConfig.defaultThemeColor))

        rtvLeft.setOnClickListener(this)
        rtvRight.setOnClickListener(this)

        leftBtnClickClose = true
        rightBtnClickClose = true
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(R.layout.dialog_simple_confirm)

        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        rtvLeft = findViewById(R.id.rtv_left)
        rtvRight = findViewById(R.id.rtv_right)
        llContent = findViewById(R.id.ll_content)

        // 设置 确认按钮的默认主题色, 以框架配置为准
        rtvRight.setBackgroundColor(ContextCompat.getColor(context, CyroVoCoreConfig.defaultThemeColor))

        rtvLeft.setOnClickListener(this)
        rtvRight.setOnClickListener(this)

        leftBtnClickClose = true
        rightBtnClickClose = true
    }

    private fun dealWithDialogType() {
        // Only the left button's visibility changes; the right button stays visible in both modes
        // and acts as the single confirm button in SINGLE.
        if (type == DialogType.ASK) {
            rtvLeft.visible()
        } else if (type == DialogType.SINGLE) {
            rtvLeft.gone()
        }
    }

    private fun dealWithTitleText() {
        // If titleResId is set, title is ignored. If both are null or empty, the view keeps its
        // current text rather than being cleared; for example, setting title to "" leaves the
        // previous title showing.
        titleResId?.let {
            tvTitle.setText(it)
        } ?: run {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
            }
        }
    }

    private fun dealWithTitleColor() {
        // If both titleColor and titleColorInt are null, the current text color stays unchanged.
        titleColor?.let {
            tvTitle.setTextColor(ContextCompat.getColor(context, it))
        } ?: run {
            titleColorInt?.let {
                tvTitle.setTextColor(it)
            }
        }
    }

    private fun dealWithContentText() {
        contentResId?.let {
            tvContent.setText(it)
        } ?: run {
            if (!TextUtils.isEmpty(content)) {
                tvContent.text = content
            }
        }

        // Title visibility is recomputed only here, when content is set. Assign title or
        // titleResId before content, or a title set later stays hidden if content hid it first.
        if (titleResId == null && TextUtils.isEmpty(title)) {
            tvTitle.gone()
        } else {
            tvTitle.visible()
        }
    }

    private fun dealWithContentColor() {
        contentColor?.let {
            tvContent.setTextColor(ContextCompat.getColor(context, it))
        } ?: run {
            contentColorInt?.let {
                tvContent.setTextColor(it)
            }
        }
    }

    private fun dealWithLeftText() {
        // Same precedence as the title: resource id first, then non-empty text, otherwise the
        // label is left unchanged.
        leftTextResId?.let {
            rtvLeft.setText(it)
        } ?: run {
            if (!TextUtils.isEmpty(leftText)) {
                rtvLeft.text = leftText
            }
        }
    }

    private fun dealWithLeftColor() {
        leftColor?.let {
            rtvLeft.setTextColor(ContextCompat.getColor(context, it))
        } ?: run {
            leftColorInt?.let {
                rtvLeft.setTextColor(it)
            }
        }
    }

    private fun dealWithRightText() {
        rightTextResId?.let {
            rtvRight.setText(it)
        } ?: run {
            if (!TextUtils.isEmpty(rightText)) {
                rtvRight.text = rightText
            }
        }
    }

    private fun dealWithRightColor() {
        rightColor?.let {
            rtvRight.setTextColor(ContextCompat.getColor(context, it))
        } ?: run {
            rightColorInt?.let {
                rtvRight.setTextColor(it)
            }
        }
    }

    private fun dealWithConfirmText() {
        // Uses the same right button as dealWithRightText, giving the SINGLE-mode confirm button
        // its own properties.
        confirmTextResId?.let {
            rtvRight.setText(it)
        } ?: run {
            if (!TextUtils.isEmpty(confirmText)) {
                rtvRight.text = confirmText
            }
        }
    }

    private fun dealWithConfirmColor() {
        // Sets the right button's text color only; its background keeps the theme color set in the
        // constructor.
        confirmColor?.let {
            rtvRight.setTextColor(ContextCompat.getColor(context, it))
        } ?: run {
            confirmColorInt?.let {
                rtvRight.setTextColor(it)
            }
        }
    }

    override fun onClick(v: View) {
        // A click that DoubleClickUtil judges to follow another too quickly is ignored entirely:
        // no dismiss and no callback.
        if (DoubleClickUtil.getInstance().isInvalidClick()) {
            return
        }

        val viewId = v.id
        if (viewId == R.id.rtv_left) {
            // Dismiss runs before the callback, so a listener that reopens or updates this popup
            // does so after it has closed.
            if (leftBtnClickClose) {
                dismiss()
            }
            listener?.onLeftBtnClick(v)
        } else if (viewId == R.id.rtv_right) {
            if (rightBtnClickClose) {
                dismiss()
            }
            // For the right button, type chooses the callback: ASK reports onRightBtnClick, SINGLE
            // reports onConfirmBtnClick, and no other callback is made for this button.
            if (type == DialogType.ASK) {
                listener?.onRightBtnClick(v)
            } else if (type == DialogType.SINGLE) {
                listener?.onConfirmBtnClick(v)
            }
        }
    }

    /**
     * Picks the button layout through dealWithDialogType and the right button's callback in
     * onClick.
     */
    enum class DialogType {
        /**
         * 询问对话框
         */
        ASK,
        /**
         * 只有一个按钮的提示框
         */
        SINGLE
        ;
    }

}
