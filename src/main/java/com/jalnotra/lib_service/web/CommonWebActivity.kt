package com.jalnotra.lib_service.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cyrovo.lib_core.web.BaseWebActivity
import com.jalnotra.lib_service.databinding.ActivityCommonWebBinding
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel

/**
 * 通用网页页面（协议、隐私政策等），标题取网页自身的标题
 */
class CommonWebActivity : BaseWebActivity<ActivityCommonWebBinding, SusheDefaultViewModel>() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, CommonWebActivity::class.java)
            intent.putExtra("url", url)
            // Callers may pass a non-Activity context (e.g. a popup's), which needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // BaseWebActivity creates the web view without a page; the page is loaded here.
        agentWeb!!.webCreator.webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun bindingParentView(): ViewGroup {
        return binding.root
    }

    override fun indicatorColor(): Int {
        return Color.parseColor("#FFA9C4")
    }
}
