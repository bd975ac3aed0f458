/*
 * Shows a popup with a title, optional content text and an image loaded from `imgUrl`. The close
 * icon and the OK button both just dismiss it, and no result is reported back to the caller. The
 * text and the image are set once in init, so a new popup is needed to show different data.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView
import com.jalnotra.loveplatform.R
import razerdp.basepopup.BasePopupWindow

class CouponInfoDialog(
    private val context: Context,
    private val title: String,
    private val content: String?,
    private val imgUrl: String?
) : BasePopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_coupon_info)

        val imgCloseIv = findViewById<AppCompatImageView>(R.id.img_close)
        val okBtn = findViewById<CyroVoRoundTextView>(R.id.rtv_ok)
        val gifIv = findViewById<AppCompatImageView>(R.id.iv_gif)
        val titleTv = findViewById<AppCompatTextView>(R.id.tv_title)
        val contentTv = findViewById<AppCompatTextView>(R.id.tv_content)

        imgCloseIv.setOnClickListener(this)
        okBtn.setOnClickListener(this)

        (gifIv as ImageView).load(context, imgUrl)

        titleTv.text = title.safe()
        contentTv.text = content.safe()
    }

    /**
     * Both ids lead to the same branch. Any other view is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_close,
            R.id.rtv_ok -> {
                dismiss()
            }
        }
    }
}
