package com.jalnotra.loveplatform.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.SignAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * Daily sign-in popup: the prize of each of the seven days, with the days already signed marked,
 * and a sign-in button. The prize list is fetched when the popup is built and again after a
 * successful sign-in; the rewards then show in a UniversalCollectionDialog.
 */
class SignDialog(private val activity: BaseActivity<*, *>) : BasePopupWindow(activity), View.OnClickListener {

    private val adapter by lazy { SignAdapter() }
    private var callback: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_sign)
    }

    private val tvSign: AppCompatTextView = findViewById(R.id.tv_sign)

    init {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Four columns: days 1-4 on the first row, 5-7 on the second.
            layoutManager = CyroVoGridLayoutManager(context, 4)
            adapter = this@SignDialog.adapter
        }
        tvSign.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        prizeList()
    }

    /**
     * The button label, e.g. the sign-in state shown by the caller ("签到" / "已签到").
     */
    fun setText(text: String) {
        tvSign.text = text
    }

    /**
     * Called after a successful sign-in.
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    private fun prizeList() {
        activity.lifecycleScope.netLaunch(async = {
            AppRepository.usersignPrizeList()
        }, success = { data, _ ->
            adapter.setList(data.list)
        }, fail = { _, msg ->
            msg.showToast()
        })
    }

    private fun signIn() {
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.usersignSignIn()
        }, success = { data, _ ->
            activity.hideLoadingDialog()
            tvSign.setText(R.string.is_sign_in)
            callback?.invoke()
            prizeList()
            UniversalCollectionDialog(activity).apply {
                setList(data.list)
                showPopupWindow()
            }
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            msg.showToast()
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sign -> signIn()
            R.id.img_close -> dismiss()
        }
    }
}
