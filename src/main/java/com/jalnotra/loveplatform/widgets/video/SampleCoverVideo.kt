package com.jalnotra.loveplatform.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalnotra.loveplatform.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A player with the standard controls and a cover image, shown until the video plays.
 */
class SampleCoverVideo : StandardGSYVideoPlayer {
    private var coverImage: ImageView? = null

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    override fun init(context: Context) {
        super.init(context)
        coverImage = findViewById(R.id.thumbImage)
    }

    /**
     * Loads the cover. Glide's frame() takes microseconds, so for a video URL 1000000 picks the
     * frame at one second into the video.
     */
    fun loadCoverImage(url: String?) {
        if (coverImage != null) {
            Glide.with(context)
                .setDefaultRequestOptions(RequestOptions().frame(1000000).centerCrop())
                .load(url)
                .into(coverImage!!)
        }
    }
}
