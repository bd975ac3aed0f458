/*
 * Shows a swipeable full-screen gallery of images passed in through an Intent, with a caption and
 * a "current/total" counter. Each start overload packs the URL list, caption and start index into
 * extras "arg1", "arg2" and "arg3". initView reads them back, hands the list to
 * ImageGalleryAdapter and keeps the counter in step with the ViewPager. Tapping an image or the
 * back button closes the screen.
 */
package com.jalnotra.loveplatform.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.log.CyroVoLogger
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.ActivityImageGalleryBinding

class ImageGalleryActivity :
    SusheBaseActivity<ActivityImageGalleryBinding, SusheDefaultViewModel>(),
    View.OnClickListener {

    override fun enabledVisibleToolBar() = false

    /**
     * Kept as a field so the page-change listener can read the list size after initView returns;
     * it stays null when the extra is missing.
     */
    private var imageUrls: ArrayList<String>? = null
    private val TAG = javaClass.simpleName

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val decorView = binding.viewImmersion
        decorView.setImmersionBar()
        binding.imgBack.setOnClickListener(this)
        imageUrls = intent.getStringArrayListExtra("arg1")
        val text = intent.getStringExtra("arg2")
        val position = intent.getIntExtra("arg3", 0)
        binding.tvText.text = text.safe()
        val urls = imageUrls
        // With no images the counter and pager are never set up, so the screen shows only the
        // caption.
        if (urls == null || urls.isEmpty()) {
            CyroVoLogger.e(TAG, "ImageGalleryActivity==》获取到的图片为空")
            return
        }
        // The counter is one-based: start index 0 with three URLs shows "1/3".
        binding.tvIndex.text = "${position + 1}/${urls.size}"
        val adapter = ImageGalleryAdapter()
        adapter.pushData(urls.toMutableList())
        adapter.setCallback(object : ImageGalleryClickListener {
            override fun onItemClick(url: String, position: Int) {
                finish()
            }
        })
        binding.viewpager.adapter = adapter
        binding.viewpager.currentItem = position
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                // Page callbacks can arrive after the view is torn down, so this returns early to
                // keep binding from being touched then.
                if (isViewDestroyed()) return
                binding.tvIndex.text = "${position + 1}/${imageUrls!!.size}"
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.img_back) {
            finish()
        }
    }

    companion object {
        fun start(context: Context, url: String?, text: String?) {
            start(context, arrayListOf(url.safe()), text, 0)
        }

        fun start(context: Context, list: ArrayList<String>?, text: String?) {
            start(context, list, text, 0)
        }

        /**
         * A null or empty list throws a RuntimeException before any Intent is built; the two
         * shorter overloads route here with start index 0.
         */
        fun start(context: Context, list: ArrayList<String>?, text: String?, position: Int) {
            if(list.isNullOrEmpty()){
                throw RuntimeException("图片不能为空")
            }
            val intent = Intent(context, ImageGalleryActivity::class.java)
            intent.putStringArrayListExtra("arg1", list)
            intent.putExtra("arg2", text.safe())
            intent.putExtra("arg3", position)
            context.startActivity(intent)
        }
    }
}
