/*
 * Loads the gift pack list from AppRepository.giftPack inside viewModelScope and publishes it
 * through LiveData. Each call moves the inherited status layout from loading to one of empty,
 * error or content, and shows the error message as a toast on failure.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.GiftPackEntity
import com.jalnotra.lib_service.model.GiftPackList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SuperBagViewModel  : SusheBaseViewModel() {

    /**
     * Only ever receives a non-empty list; an empty or null result keeps the previous value and
     * shows the empty layout instead.
     */
    val updateListMuLd = MutableLiveData<List<GiftPackList>>()


    /***
     *   获取大礼包列表
     */
    fun getList() {
        viewModelScope.netLaunch(
            before = {
                showLoadingLayout()
            }, async = {
                AppRepository.giftPack()
            }, success = { response, _ ->
                hideStatusLayout()
                if (response == null || response.list.isNullOrEmpty()) {
                    // A null response and a null or empty list are treated the same way.
                    showEmptyLayout()
                } else {
                    updateListMuLd.value = response.list
                }
            }, fail = { _, errMessage ->
                hideStatusLayout()
                showLoadErrorLayout()
                showToast(errMessage)
            })
    }
}
