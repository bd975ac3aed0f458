/*
 * Shows one notice handed over by the caller, putting its title in the toolbar and rendering its
 * HTML content as styled text. start() stores the list item in the intent under "arg1", and
 * extraData reads it back lazily the first time initView runs, so the screen expects to be opened
 * through start() or with the same extra.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.model.NewsFildListEntity
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.ActivityNoticeDetailBinding
import java.io.Serializable


class NoticeDetailActivity :
    SusheBaseActivity<ActivityNoticeDetailBinding, SusheDefaultViewModel>() {

    companion object {
        fun start(context: Context, data: NewsFildListEntity.ListBean) {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra("arg1", data as Serializable)
            context.startActivity(intent)
        }
    }

    private val extraData: NewsFildListEntity.ListBean by lazy {
        intent.getSerializableExtra("arg1") as NewsFildListEntity.ListBean
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle(extraData.title.safe())

        // The two-argument fromHtml with legacy mode exists only from API 24 (N), so older devices
        // fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvContent.text = Html.fromHtml(extraData.content.safe(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvContent.text = Html.fromHtml(extraData.content.safe())
        }
    }
}
