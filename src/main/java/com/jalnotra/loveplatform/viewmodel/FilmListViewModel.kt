/*
 * Loads a story's chapter list and pays for single chapters, handing results to the screen through
 * three LiveData fields. getList drives the full-page status layout, showing loading first and
 * then the list, the empty layout or the error layout. chapterPay uses a loading dialog instead.
 * On success it posts back the same item it was given, and on most failures it posts that item to
 * the failure field, so the screen knows which chapter the result is about.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.ChapterReviewList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class FilmListViewModel : SusheBaseViewModel() {
    /**
     * Receives only non-empty lists. A null or empty result shows the empty layout and leaves the
     * previous value untouched.
     */
    val updateListMuLd = MutableLiveData<List<ChapterReviewList>>()
    val chapterPaySuccessMuLd = MutableLiveData<ChapterReviewList>()
    val chapterPayFailureMuLd = MutableLiveData<ChapterReviewList>()

    fun getList(storyId:Int){
        viewModelScope.netLaunch(async = {
            AppRepository.chapterPositive(storyId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (!data?.list.isNullOrEmpty()) {
                updateListMuLd.value = data?.list
            } else {
                // Reached both when data is null and when its list is null or empty.
                showEmptyLayout()
            }
        }, fail = {_,message ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(message)
        }, before = {
            showLoadingLayout()
        })
    }

    /**
     * The last argument to AppRepository.chapterPay is fixed at 1 on every call. The response body
     * is ignored on success.
     */
    fun chapterPay(item:ChapterReviewList){
        viewModelScope.netLaunch(async = {
            AppRepository.chapterPay(item.chapterId,item.storyId,1)
        }, success = { _, _ ->
            hideLoadingDialog()
            chapterPaySuccessMuLd.value = item
        }, fail = {code,message ->
            hideLoadingDialog()
            // LOCAL_ERR: only the server message is shown, no failure event
            if (code == HttpCode.LOCAL_ERR){
                showToast(message)
            }else{
                // Every failure code except LOCAL_ERR posts the item, with no toast, so the screen
                // decides how to react.
                chapterPayFailureMuLd.value = item
            }
        }, before = {
            showLoadingDialog()
        })
    }
}
