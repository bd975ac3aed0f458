/*
 * Opens the PictureSelector gallery in two setups: one square-cropped image, or several photos and
 * videos with a preset selection. Both offer the camera, load thumbnails through Glide, and return
 * results under the same request code.
 */
package com.jalnotra.lib_service.util

import android.app.Activity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

object PictureSelectorUtil {
    /**
     * 单选图片
     */
    fun openAlbumAndCamera(activity: Activity) {
        // Files under 150 KB are left uncompressed, GIFs are listed, and picking an image does not
        // return at once.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .isEnableCrop(true)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(true)
            .isCompress(true)
            .withAspectRatio(1, 1) // 裁剪比例
            .isGif(true) // 是否显示gif图片
            .minimumCompressSize(150) // 小于150kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * 图片视频多选，支持录像
     */
    fun openAlbumAndCamera(activity: Activity, maxCount: Int, list: List<LocalMedia>) {
        // Items in list start out selected; at most one video of up to 15 seconds may be picked or
        // recorded. Videos and images cannot be selected together. Results share CHOOSE_REQUEST
        // with the single-pick overload, so the request code alone does not tell them apart.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())//全部
            .isEnableCrop(false)//不显示裁剪
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(maxCount)
            .isWithVideoImage(false)
            .selectionData(list)
            .recordVideoSecond(15)
            .maxVideoSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(true)
            .videoMaxSecond(15)
            .isCompress(true)
            .isGif(false)
            .minimumCompressSize(150)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
