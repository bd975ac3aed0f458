/*
 * Lets the user write a text post, attach media, and send it through PublishViewModel.publish.
 * start() packs an optional title and circle id into the intent, and the lazy fields read them
 * back. initView sets the title, wires the click listeners, opens the keyboard and restyles the
 * publish button as the text changes. Picker results reach pictureAddView through
 * onActivityResult. A tap on publish goes through the double-click guard, then publish() splits
 * the attached media into one video path and a list of image paths and enforces the video length
 * limit before calling the view model, whose startWalletMuLd signal opens WalletActivity.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.loveplatform.databinding.ActivityPublishDynamicBinding
import com.jalnotra.loveplatform.utils.VideoUtil
import com.jalnotra.loveplatform.viewmodel.PublishViewModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils

class PublishDynamicActivity : SusheBaseActivity<ActivityPublishDynamicBinding, PublishViewModel>(),
    View.OnClickListener {

    /**
     * Read on first use, once the activity's intent is available; start(context) stores an empty
     * title here, which makes initView fall back to its default heading.
     */
    private val extraTitle : String by lazy { intent.getStringExtra("arg1").safe() }
    /**
     * Stays 0 when launched through start(context) and is passed unchanged to viewModel.publish as
     * the circle id.
     */
    private val extraSocialCircleId : Int by lazy { intent.getIntExtra("arg2", 0).safe(0) }

    companion object {

        fun start(context: Context) {
            // An empty title and circle id 0 select the default heading and the 0 circle id
            // downstream.
            start(context, "", 0)
        }

        fun start(context: Context, title: String, socialCircleId: Int) {
            val intent = Intent(context, PublishDynamicActivity::class.java)
            intent.putExtra("arg1", title)
            intent.putExtra("arg2", socialCircleId)
            context.startActivity(intent)
        }
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setImmersionBar(binding.viewImmersion)
        //设置标题
        if(extraTitle.isNotEmpty()) {
            binding.tvTitle.text = extraTitle
        } else {
            binding.tvTitle.text = "发布动态"
        }
        //监听事件处理
        binding.imgBack.setOnClickListener(this)
        binding.rtvPublish.setOnClickListener(this)
        KeyboardUtils.showSoftInput(binding.etContent)//弹开键盘

        // The watcher only changes the button's colours and never disables it, so publish() must
        // still check for empty content itself.
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()) {
                    binding.rtvPublish.setBackgroundColor(Color.parseColor("#F3F3F3"))
                    binding.rtvPublish.setTextColor(Color.parseColor("#B6B6B6"))
                } else {
                    binding.rtvPublish.setBackgroundColor(Color.parseColor("#FFA9C4"))
                    binding.rtvPublish.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

        })
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        // Every emission opens WalletActivity; the emitted value itself is ignored.
        viewModel.startWalletMuLd.observe(this) {
            WalletActivity.start(this)
        }
    }

    private fun publish() {
        val content = binding.etContent.text.toString()
        if(content.isEmpty()) {
            showToast("发布内容不能为空哦~")
            return
        }

        //区分视频和图片
        val realPicList = binding.pictureAddView.getRealPicList()
        val imagePathList = arrayListOf<String>()
        var videoPath =  ""
        // Items with no localMedia are skipped; for the rest the cropped path wins, then the
        // compressed path, then the Android Q copy path, then the raw path.
        for(it in realPicList) {
            val localMedia = it.localMedia
            if(localMedia != null) {
                // 优先取裁剪路径，其次压缩路径，最后原路径
                val path: String = if (localMedia.isCut()) {
                    localMedia.getCutPath()
                } else {
                    if (localMedia.isCompressed()) {
                        localMedia.getCompressPath()
                    } else {
                        if(localMedia.getAndroidQToPath() == null) {
                            localMedia.getPath()
                        } else {
                            localMedia.getAndroidQToPath()
                        }
                    }
                }

                // A video item overwrites videoPath, so when several videos are present the path
                // sent is the last one in list order; all other items go to the image list.
                if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                    var videoRealPath = path
                    // Android Q 及以上把 uri 转成文件路径
                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        // On Android Q and later the chosen path is parsed as a Uri and resolved
                        // to a file path before the duration check reads it.
                        videoRealPath = PictureFileUtils.getPath(this, Uri.parse(path))
                    }

                    videoPath = videoRealPath
                } else {
                    imagePathList.add(path)
                }
            }
        }

        //上传视频限制
        if(videoPath.isNotEmpty()) {
            // Integer division truncates the milliseconds, so a 15,900 ms clip counts as 15 s and
            // passes, while 16,000 ms counts as 16 s and is rejected.
            val videoDurationPerSecond: Int = VideoUtil.getLocalVideoDuration(videoPath)/1000
            if (videoDurationPerSecond > 15) {
                showToast("视频最多15秒，请重新选择")
                return
            }
        }

        // Reached only after both checks pass, so the keyboard stays open when a validation toast
        // is shown.
        KeyboardUtils.hideSoftInput(binding.etContent)
        viewModel.publish(extraSocialCircleId, content, videoPath, imagePathList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarding lets pictureAddView record the picked media, which publish() later reads
        // through getRealPicList().
        binding.pictureAddView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        // Rapid repeat taps return early, so one burst of taps can't call publish() twice.
        if (DoubleClickUtil.getInstance().isInvalidClick()) {
            return
        }

        if (v == binding.imgBack) {
            finish()
        } else if (v == binding.rtvPublish) {
            publish()
        }
    }
}
