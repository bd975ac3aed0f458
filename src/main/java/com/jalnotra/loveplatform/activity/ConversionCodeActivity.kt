/*
 * Screen for redeeming a code. Tapping the receive button filters out double taps and empty input,
 * then passes the trimmed code to the view model's exchange. When the view model posts to
 * updateResultMuLd, the result's list is loaded into a collection dialog that is shown as a popup.
 * Other screens open it through start.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.ActivityConversionCodeBinding
import com.jalnotra.loveplatform.dialog.UniversalCollectionDialog
import com.jalnotra.loveplatform.viewmodel.ConversionCodeViewModel

class ConversionCodeActivity :
    SusheBaseActivity<ActivityConversionCodeBinding, ConversionCodeViewModel>() {

    /**
     * Lazy, so the dialog is built on the first result and then reused, with each later result
     * replacing its list.
     */
    private val universalCollectionDialog by lazy {
        UniversalCollectionDialog(this)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle(R.string.conversion_code)
        binding.tvReceive.setOnClickListener {
            // Drops rapid repeat taps so the same code is not sent to exchange twice.
            if (DoubleClickUtil.getInstance().isInvalidClick) return@setOnClickListener
            // Trimming makes a code of only spaces count as empty.
            val code = binding.edCode.text.toString().trim()
            if (code.isEmpty()) {
                showToast(R.string.conversion_code_empty_tip)
                return@setOnClickListener
            }
            viewModel.exchange(code)
        }
    }

    override fun initUIChangeLiveDataCallBack() {
        // Calling super first keeps the observers registered by the base activity.
        super.initUIChangeLiveDataCallBack()
        viewModel.updateResultMuLd.observe(this) {
            universalCollectionDialog.setList(it.list)
            universalCollectionDialog.showPopupWindow()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ConversionCodeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
