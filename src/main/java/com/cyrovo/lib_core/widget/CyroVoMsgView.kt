/*
 * Small badge text view with a red background shape. show sets the whole look on each call: text,
 * padding, minimum width, corner radius and, when the view already has layout params, its width
 * and height. It stays hidden until show gets a non-zero number.
 */
package com.cyrovo.lib_core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils

/**
 *     desc   : 消息红点/未读数
 * show(n): n > 0 shows the count (over 99 as "99+"), n < 0 a plain dot, 0 hides the view.
 */
class CyroVoMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * One drawable is kept so show can change its corner radius in place.
     */
    private val badgeBg = GradientDrawable().apply {
        setColor(Color.parseColor("#FE5A6A"))
    }

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = badgeBg
        visibility = View.GONE
    }

    fun show(number: Int) {
        val params = layoutParams
        when {
            number > 0 -> {
                // For example, 7 gives "7" and 150 gives "99+".
                text = if (number > 99) "99+" else number.toString()
                val size = SizeUtils.dp2px(16f)
                setPadding(SizeUtils.dp2px(4f), 0, SizeUtils.dp2px(4f), 0)
                minWidth = size
                minimumWidth = size
                // Half the 16dp height, so the pill has fully round ends; the 8dp dot below gets a
                // circle the same way.
                badgeBg.cornerRadius = size / 2f
                // Without params, as before the view has a parent, only the minimum width applies.
                params?.let {
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.height = size
                    layoutParams = it
                }
                visibility = View.VISIBLE
            }
            number < 0 -> {
                text = ""
                val size = SizeUtils.dp2px(8f)
                setPadding(0, 0, 0, 0)
                minWidth = size
                minimumWidth = size
                badgeBg.cornerRadius = size / 2f
                params?.let {
                    it.width = size
                    it.height = size
                    layoutParams = it
                }
                visibility = View.VISIBLE
            }
            else -> {
                text = ""
                visibility = View.GONE
            }
        }
    }
}
