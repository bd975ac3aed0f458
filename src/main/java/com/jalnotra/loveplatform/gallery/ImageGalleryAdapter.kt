/*
 * Supplies one zoomable PhotoView page per URL to a ViewPager, loading each image from its URL and
 * forwarding taps to the registered ImageGalleryClickListener. pushData swaps the list without
 * calling notifyDataSetChanged, so the activity fills it before attaching the adapter.
 */
package com.jalnotra.loveplatform.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.cyrovo.lib_core.ext.load
import com.jalnotra.loveplatform.R

class ImageGalleryAdapter : PagerAdapter() {
    private var list: List<String> = ArrayList()
    private var callback: ImageGalleryClickListener? = null
    fun pushData(list: List<String>) {
        this.list = list
    }

    fun setCallback(callback: ImageGalleryClickListener?) {
        this.callback = callback
    }

    override fun getCount() = list.size

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val url = list[position]
        val layout = LayoutInflater.from(container.context).inflate(
            R.layout.item_image_gallery,
            container, false
        )
        val imageView = layout.findViewById<PhotoView>(R.id.photo_view)
        imageView.load(container.context, url)
        imageView.setOnClickListener {
            callback?.onItemClick(url, position)
        }
        // PagerAdapter expects instantiateItem to add its own view, so the page is inflated
        // unattached and added here. The same view is returned as the key that isViewFromObject
        // compares against.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
