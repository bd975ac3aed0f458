package com.jalnotra.loveplatform.widgets.nineimage

import android.content.Context
import android.view.View

/**
 * NineImageView 适配器
 */
abstract class GridImageViewAdapter<T> {

    /**
     * 展示图片
     */
    abstract fun onDisplayImage(
        context: Context,
        imageView: View,
        origin: List<T>?,
        imgDataList: List<T>,
        t: T,
        maxSize: Int,
        pos: Int
    )

    /**
     * 生成默认的 ImageView
     * 需要注意的是默认参数的ImageView是 ShapeableImageView .
     *
     * @param context  context
     * @param position 当前View的索引 Indicates which View it is currently
     * @return 返回该View Returns that View
     */
    fun generateImageView(context: Context, position: Int): View {
        // This method is not open, so subclasses cannot override it, and every cell is a
        // 4dp-rounded, center-cropped Corner4ImageView.
        return Corner4ImageView(context)
    }

    /**
     * NineImageView 列表Item中的图片点击事件，一般进行预览操作
     * NineImageView item's image click. You can preview photos easily.
     *
     * @param context     context
     * @param imageView   image
     * @param index       图片在图片列表中的位置 presition of all images
     * @param imgDataList 图片列表数据 image list
     */
    abstract fun onItemImageClick(
        context: Context,
        imageView: View,
        index: Int,
        imgDataList: List<T>?,
        origin: List<T>?,
        thumbs: List<T>?
    )
}
