/*
 * Image view clipped to 4dp rounded corners on all sides that center-crops its picture; the grid
 * adapter uses it as the default cell and Wrap4ImageView extends it.
 */
package com.jalnotra.loveplatform.widgets.nineimage

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * 具有四个圆角的 ImageView
 */
open class Corner4ImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /**
     * Runs after the superclass constructor has read attrs, so this shape and scale type replace
     * any given in XML.
     */
    init {
        // 设置圆角大小为 4dp
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, SizeUtils.dp2px(4f).toFloat())
            .build()
        setShapeAppearanceModel(shapeAppearanceModel)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

}
