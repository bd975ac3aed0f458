/*
 * Publishes a circle post made of text plus either one video or a list of images. publish picks
 * one path: a video is uploaded and its file name posted, images are uploaded one at a time with a
 * progress dialog and then posted together, and plain text is posted at once. On success each path
 * posts an EventBus message with code 1001 and calls finishAc. On failure it closes the dialog and
 * shows a toast.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 发布
 */
class PublishViewModel : SusheBaseViewModel() {

    val startWalletMuLd = MutableLiveData<Any>()
    /**
     * 发布
     *
     */
    fun publish(socialCircleId: Int, content: String, videoPath: String, imagePathList: List<String>) {
        // A video wins: when both a video and images are given, the images are ignored.
        when {
            videoPath.isNotEmpty() -> {
                uploadFile(socialCircleId, content, videoPath)
            }
            imagePathList.isNotEmpty() -> {
                uploadImages(socialCircleId, content, imagePathList)
            }
            else -> {
                // userPostsCircleTopics does not open a dialog itself, so the text-only path opens
                // one here. uploadFile opens it in its before block.
                showLoadingDialog()
                userPostsCircleTopics(socialCircleId, content, null)
            }
        }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(socialCircleId: Int, content: String, videoPath: String) {
        // On success the upload's file name becomes the only url. The loading dialog stays open
        // until the post request finishes.
        viewModelScope.netLaunch(Dispatchers.Default, before = {
            showLoadingDialog()
        }, async = {
           AppRepository.upload(videoPath)
        }, success = { bean, _ ->
            userPostsCircleTopics(socialCircleId,content,  listOf(safe(bean?.fileName)))
        },
        fail = {_,msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * Ends the video and text paths and closes the loading dialog they opened. urls is null when
     * there is no media.
     */
    private fun userPostsCircleTopics(socialCircleId: Int, content: String, urls: List<String>?) {
        viewModelScope.netLaunch(async = {
            AppRepository.userPostsCircleTopics( socialCircleId, content, urls)
        }, success = { _, _ ->
            hideLoadingDialog()
            EventBus.getDefault().post(EventMessage<Any?>(1001))
            finishAc()
        }, fail = { code, msg ->
            hideLoadingDialog()
            showToast(msg)
            if(code == HttpCode.LACK_OF_BALANCE){
                // re-post the current value so observers open the wallet
                startWalletMuLd.value = startWalletMuLd.value
            }

        })
    }

    /**
     * 上传图片
     */
    private fun uploadImages(socialCircleId: Int, content: String, imagePathList: List<String>) {
        // The dialog cannot be cancelled, and it stays up until the flow ends in one of its three
        // branches.
        showProgressDialog(isCancel = false,text = "上传动态中")
        viewModelScope.launch(Dispatchers.Main) {
            flow {
                val picArray = getPicArray(imagePathList)
                // This is true both for null (an upload failed) and for an empty list. The flow
                // then ends without emitting, so collect never runs and the dialog is closed here
                // on Main instead.
                if (picArray?.isEmpty() != false) {
                    viewModelScope.launch(Dispatchers.Main) {
                        hideProgressDialog()
                        showToast("上传图片失败，请重试")
                    }
                    return@flow
                }
                // With flowOn, both the uploads and this post request run on Dispatchers.Default,
                // while collect runs on Main.
                emit(AppRepository.userPostsCircleTopics( socialCircleId, content, picArray))
            }.flowOn(Dispatchers.Default).catch {
                // An upload that throws (a file gone, the connection lost) fails like a refused one.
                hideProgressDialog()
                showToast("上传图片失败，请重试")
            }.collect { result ->
                hideProgressDialog()
                // Unlike the netLaunch path, a LACK_OF_BALANCE code here only shows the message
                // and does not touch startWalletMuLd.
                if (result.code == HttpCode.SUCCESS) {
                    EventBus.getDefault().post(EventMessage<Any?>(1001))
                    finishAc()
                } else {
                    showToast(result.msg)
                }
            }
        }
    }

    /**
     * Uploads the images in list order and stops at the first failure, returning null, so later
     * images are never sent.
     */
    private suspend fun getPicArray(imagePathList: List<String>): List<String>? {
        val picArray= arrayListOf<String>()
        for (i in imagePathList.indices) {
            val data = AppRepository.upload(imagePathList[i])
            if (data.code != HttpCode.SUCCESS) {
                return null
            } else {
                // This runs on Dispatchers.Default, so the progress update is sent to Main.
                viewModelScope.launch(Dispatchers.Main) {
                    // The progress counts the uploads done. With 4 images it reads 25, 50, 75
                    // and then 100.
                    updateProgress((i + 1) / imagePathList.size.toFloat() * 100)
                }
                picArray += safe(data.data?.fileName)
            }
        }
        return picArray
    }

}
