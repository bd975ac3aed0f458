/*
 * Supplies PictureSelector's image engine and does every load with Glide. It covers plain loads,
 * GIFs, fixed-size grid thumbnails, rounded album folder covers, and a preview load. The preview
 * load decides, once the bitmap is decoded, whether the picture goes into an ordinary ImageView or
 * a tiled SubsamplingScaleImageView. The constructor is private, so createGlideEngine is the only
 * way to get an engine and always returns the same lazily created instance. The preview path
 * reports loading start and end through an optional OnImageCompleteCallback, and the four-argument
 * overload reuses it without a callback.
 */
package com.jalnotra.lib_service.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.jalnotra.lib_service.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的图片加载引擎（Glide 实现）
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls still create only one
         * engine.
         */
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * 预览大图：长图交给 longImageView 分块显示，其它图片显示在 imageView
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        callback: OnImageCompleteCallback?
    ) {
        // Decoding asBitmap gives setResource the real pixel width and height, which the
        // long-image test below needs.
        Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadStarted(placeholder: android.graphics.drawable.Drawable?) {
                super.onLoadStarted(placeholder)
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                super.onLoadFailed(errorDrawable)
                // The loading indicator is hidden here on failure as well as in setResource on
                // success, so it is cleared either way.
                callback?.onHideLoading()
            }

            override fun setResource(resource: Bitmap?) {
                // The indicator is hidden before the null check, so a null bitmap does not leave
                // it showing.
                callback?.onHideLoading()
                if (resource == null) return
                val isLongImg = MediaUtils.isLongImg(resource.width, resource.height)
                // Exactly one of the two views stays visible: for a long image longImageView shows
                // and imageView is gone, otherwise the reverse.
                longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
                imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
                if (isLongImg) {
                    longImageView.setQuickScaleEnabled(true)
                    longImageView.setZoomEnabled(true)
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                    // The initial state centers the view on point (0,0), so the long image opens
                    // at its top edge rather than its middle.
                    longImageView.setImage(
                        ImageSource.cachedBitmap(resource),
                        ImageViewState(0f, PointF(0f, 0f), 0)
                    )
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView
    ) {
        loadImage(context, url, imageView, longImageView, null)
    }

    /**
     * 相册目录封面：小图、圆角
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // The folder cover is requested as a 180x180 center-cropped bitmap and is rounded in
        // setResource rather than by a Glide transformation.
        Glide.with(context).asBitmap().load(url)
            .override(180, 180)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(object : BitmapImageViewTarget(imageView) {
                override fun setResource(resource: Bitmap?) {
                    // The override sets the rounded drawable itself, replacing the plain
                    // setImageBitmap that BitmapImageViewTarget would otherwise do; the 8f radius
                    // is in pixels.
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    drawable.cornerRadius = 8f
                    imageView.setImageDrawable(drawable)
                }
            })
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    /**
     * 选择列表中的缩略图
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid thumbnails are requested at 200x200 and center-cropped, so every cell gets an image
        // of the same size; the placeholder shows until the load ends.
        Glide.with(context).load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView)
    }
}
