/*
 * Callback fired by the image gallery adapter when a page's image is tapped.
 */
package com.jalnotra.loveplatform.gallery

interface ImageGalleryClickListener {
    fun onItemClick(url: String, position: Int)
}
