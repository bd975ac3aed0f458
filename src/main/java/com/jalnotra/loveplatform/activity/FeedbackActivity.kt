/*
 * A screen that sends user feedback. A tap on the submit view reads the contact and content fields
 * and passes both to FeedbackViewModel.feedback.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.loveplatform.databinding.ActivityFeedbackBinding
import com.jalnotra.loveplatform.viewmodel.FeedbackViewModel

/**
 * 意见反馈
 */
class FeedbackActivity : SusheBaseActivity<ActivityFeedbackBinding, FeedbackViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("问题反馈")
        binding.tvReceive.setOnClickListener {
            // Drops taps that DoubleClickUtil marks as invalid, so a quick double tap does not
            // submit the same feedback twice.
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnClickListener
            }
            // Both fields are passed exactly as entered, including empty text.
            val contact = binding.etContact.text.toString()
            val content = binding.etContent.text.toString()
            viewModel.feedback(contact, content)
        }
    }
}
