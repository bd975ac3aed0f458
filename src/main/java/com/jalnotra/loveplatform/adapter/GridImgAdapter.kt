/*
 * Feeds String image URLs to the nine-image grid. Each cell loads its URL into its view. Tapping a
 * cell opens ImageGalleryActivity with every URL, the content text and the tapped index.
 */
package com.jalnotra.loveplatform.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.loveplatform.gallery.ImageGalleryActivity
import com.jalnotra.loveplatform.widgets.nineimage.GridImageViewAdapter
import java.util.ArrayList

class GridImgAdapter : GridImageViewAdapter<String>() {

    /**
     * Passed to the gallery on every tap, so the caller should set it before the grid can be
     * clicked. It defaults to empty.
     */
    var content = ""

    override fun onDisplayImage(
        context: Context,
        imageView: View,
        origin: List<String>?,
        imgDataList: List<String>,
        t: String,
        maxSize: Int,
        pos: Int
    ) {
        if (!imgDataList.isNullOrEmpty()) {
            // The grid must hand in an AppCompatImageView, or this cast throws ClassCastException.
            val image = imageView as AppCompatImageView
            image.load(context, t)
        }
    }

    override fun onItemImageClick(
        context: Context,
        imageView: View,
        index: Int,
        imgDataList: List<String>?,
        origin: List<String>?,
        thumbs: List<String>?
    ) {

        if (!imgDataList.isNullOrEmpty()) {
            // Builds a new ArrayList with safe() applied to each element before it goes to the
            // gallery.
            val list = ArrayList<String>()
            for (element in imgDataList) {
                list.add(element.safe())
            }
            // The tapped index is passed through unchanged.
            ImageGalleryActivity.start(context, list, content.safe(), index)
        }

    }
}
