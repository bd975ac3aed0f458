package com.jalnotra.loveplatform.widgets.video

import android.content.Context
import android.util.AttributeSet
import com.jalnotra.loveplatform.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A background video (login screen, recommended story): its layout has no controls, so it only
 * shows the video.
 */
class DefaultVideo : StandardGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.video_layout_default
    }
}
