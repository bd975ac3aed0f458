/*
 * Lets the user pick a payment method from a radio group and reports it through callback when pay
 * is tapped. Close only dismisses. Pay invokes the callback, which may be null, and then always
 * dismisses.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.widget.RadioGroup
import com.jalnotra.loveplatform.R
import razerdp.basepopup.BasePopupWindow

class PayDialog(context: Context) : BasePopupWindow(context), View.OnClickListener {

    var callback: ((Int) -> Unit)? = null

    /**
     * Starts at 2, the value mapped from rb_wechatpay. So tapping pay without touching the group
     * reports 2, whatever button the layout checks at first.
     */
    private var payType = 2

    init {
        setContentView(R.layout.dialog_pay)
        findViewById<RadioGroup>(R.id.rg_pay).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_ailipay -> {
                    payType = 1
                }
                R.id.rb_wechatpay -> {
                    payType = 2
                }
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_pay).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_pay -> {
                callback?.invoke(payType)
                dismiss()
            }
        }
    }
}
