package com.jalnotra.loveplatform.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.jalnotra.loveplatform.R
import razerdp.basepopup.BasePopupWindow

/**
 * Popup showing a circle's full introduction. The button only closes it.
 */
class GroupIntroduceDialog(context: Context, text: String) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.dialog_group_introduce)
        findViewById<AppCompatTextView>(R.id.tv_content).text = text
        findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
