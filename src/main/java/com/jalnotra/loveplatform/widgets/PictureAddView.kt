/*
 * Shows chosen pictures or a video in a grid, with an extra placeholder tile for adding more.
 * Tapping the placeholder asks for storage permission and opens the album with the media already
 * picked. The host Activity must forward its onActivityResult to this view, which then rebuilds
 * the list. resultSelectPictures is the single list shared with the adapter: tile clicks, close
 * and onActivityResult all edit it and then call setList.
 */
package com.jalnotra.loveplatform.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.jalnotra.lib_service.model.PictureSelectBean
import com.jalnotra.lib_service.util.GlideEngine
import com.jalnotra.lib_service.util.PictureSelectorUtil
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.PictureAddAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia

/**
 *   描述   图片/视频 列表操作的封装
 */
class PictureAddView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    :RecyclerView(context,attrs,defStyleAttr) {

    /**
     * Created lazily, on first use during initRecyclerView.
     */
    private val pictureAdapter by lazy {
        PictureAddAdapter()
    }

    /**
     * Read from the pictureAddView XML attributes, with defaults of 9 items, 3 columns and 7dp
     * spacing.
     */
    private var maxCount = 0
    private var spanCount = 0
    private var spanPadding = 0f

    /**
     * Besides the picked media, it may hold one placeholder bean with null localMedia and
     * addPictureItem "add_picture". That placeholder is always appended last, and getRealPicList
     * returns this same list.
     */
    val resultSelectPictures  =  mutableListOf<PictureSelectBean>()

    /**
     * A scratch list, rebuilt from resultSelectPictures before each album launch or preview, that
     * holds only entries with localMedia.
     */
    private val picListMedia = mutableListOf<LocalMedia>()   // 本地选择的

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.pictureAddView, defStyleAttr, 0)
        maxCount = array.getInt(R.styleable.pictureAddView_maxCount,9)
        spanCount = array.getInt(R.styleable.pictureAddView_spanCount,3)
        spanPadding = array.getFloat(R.styleable.pictureAddView_spanPadding,7f)
        array.recycle()
        // Runs after the attributes are read because the grid uses spanCount and spanPadding.
        initRecyclerView()
    }

    private fun initRecyclerView(){
        setHasFixedSize(true)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutManager =  CyroVoGridLayoutManager(context, spanCount)

        val itemDecoration = CyroVoSpaceDecoration(SizeUtils.dp2px(spanPadding))
        // With edge padding turned off, the spacing appears only between cells.
        itemDecoration.setPaddingEdgeSide(false)
        addItemDecoration(itemDecoration)

        adapter = pictureAdapter
        resultSelectPictures.clear()
        // The grid starts with the placeholder tile alone.
        resultSelectPictures.add(PictureSelectBean(null,"add_picture"))
        pictureAdapter.setList(resultSelectPictures)
        pictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = pictureAdapter.getItem(position)
            KeyboardUtils.hideSoftInput(view)
            when (view.id) {
                R.id.shape_image -> {   //点击
                    add(item,position)
                }
                R.id.iv_close -> {      //删除
                    close(item)
                }
                R.id.ivVideo -> {       //视频 播放
                    if(item.localMedia != null){
                        if (PictureMimeType.isHasVideo(item.localMedia.mimeType)) {
                            // The context cast means this view must sit in an Activity context.
                            PictureSelector.create(context as Activity).themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(if (TextUtils.isEmpty(item.localMedia.androidQToPath)) item.localMedia.path else item.localMedia.androidQToPath)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun add(item: PictureSelectBean, position: Int){
        // The placeholder is recognised by its marker string, not by its position.
        if ("add_picture" == item.addPictureItem) { //选择照片
            // When the rationale is shown, the request is simply repeated.
            PermissionUtils.permission("STORAGE").rationale { _, shouldRequest -> shouldRequest.again(true) }
                .callback(object : PermissionUtils.FullCallback{
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        picListMedia.clear()
                        for (pic in resultSelectPictures) {
                            if (pic.localMedia != null) {
                                picListMedia.add(pic.localMedia)
                            }
                        }
                        // The selection comes back through the host's onActivityResult, which must
                        // call this view's onActivityResult.
                        PictureSelectorUtil.openAlbumAndCamera(context as Activity,maxCount,picListMedia)
                    }

                    // A denial does nothing, and the grid stays as it is.
                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {

                    }
                }).request()

        } else {
            //查看  图片/视频
            if (CollectionUtils.isEmpty(resultSelectPictures)) return
            picListMedia.clear()
            for (pic in resultSelectPictures) {
                if (pic.localMedia != null) {
                    picListMedia.add(pic.localMedia)
                }
            }
            // Adapter positions match picListMedia because the placeholder is always last. For
            // example, with three pictures plus the placeholder at positions 0 to 3, tapping
            // position 2 opens picListMedia[2].
            if (picListMedia.size > 0) {
                val media: LocalMedia = picListMedia[position]
                val mimeType: String = media.mimeType
                val path: String?
                //视频展示
                if (PictureMimeType.getMimeType(mimeType) == PictureConfig.TYPE_VIDEO) {
                    // androidQToPath is used when it is not empty; otherwise the plain path is
                    // used.
                    path = if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath
                    PictureSelector.create(context as Activity).themeStyle(R.style.picture_default_style)
                        .externalPictureVideo(path)
                } else {
                    // 预览图片
                    PictureSelector.create(context as Activity).themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(false).imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
                        .openExternalPreview(position, picListMedia)
                }
            }
        }
    }

    private fun close(item: PictureSelectBean){  //删除页面数据

        //删除数据更新管理数据
        if (!CollectionUtils.isEmpty(resultSelectPictures)) {
            for (pic in resultSelectPictures) {
                if (item.localMedia != null) {
                    // Entries are matched by file path, and the loop breaks right after remove so
                    // that iteration does not continue over the changed list.
                    if (item.localMedia.path == pic.localMedia.path) {
                        resultSelectPictures.remove(item)
                        break
                    }
                }
            }
            // The placeholder is brought back once there is room again. For example, with maxCount
            // 9 and nine pictures (so no placeholder), deleting one leaves 8, and the placeholder
            // is appended.
            if (resultSelectPictures.size < maxCount) {
                var hasAddPic = false
                for (pic in resultSelectPictures) {
                    if (pic.addPictureItem.equals("add_picture")) {
                        hasAddPic = true
                        break
                    }
                }
                if (!hasAddPic) resultSelectPictures.add(PictureSelectBean(null, "add_picture"))
            }
        }
        pictureAdapter.setList(resultSelectPictures)
    }

    /**
     * Returns the live backing list, so it can include the placeholder entry.
     */
    fun getRealPicList(): MutableList<PictureSelectBean> {
        return resultSelectPictures
    }

    // 处理选择结果
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes, and cancelled selections, are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return
        val selectList = PictureSelector.obtainMultipleResult(data)
        // The whole selection is replaced by what the selector returns, rather than merged.
        resultSelectPictures.clear()
        if (CollectionUtils.isEmpty(selectList)) return

        //选择了视频 直接显示
        if (PictureMimeType.isHasVideo(selectList[0].mimeType)) {
            try {
                resultSelectPictures.add(PictureSelectBean(selectList[0], ""))
                pictureAdapter.setList(resultSelectPictures)
            } catch (e: Exception) {

            }
        } else {
            for (i in selectList.indices) {
                resultSelectPictures.add(PictureSelectBean(selectList[i], ""))
            }
            // For example, with maxCount 9, picking 4 gives 5 entries including the placeholder,
            // while picking 9 gives no placeholder.
            if (resultSelectPictures.size < maxCount) resultSelectPictures.add(PictureSelectBean(null, "add_picture"))
            pictureAdapter.setList(resultSelectPictures)
        }
    }
}
