/*
 * Loads the weekly and monthly card list from AppRepository.weekMonthCard within viewModelScope
 * and posts it to observers. Along the way it switches the inherited status layout between
 * loading, empty, error and content, and toasts the failure message.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.WeekMonthCardEntity
import com.jalnotra.lib_service.model.WeekMonthCardList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class WeeklyMonthCardViewModel : SusheBaseViewModel() {


    /**
     * Set only with a non-empty list, so observers never see an empty one from this class.
     */
    val updateListMuLd = MutableLiveData<List<WeekMonthCardList>>()



    /***
     *   获取列表
     */
    fun getList() {
        viewModelScope.netLaunch(
            before = {
                showLoadingLayout()
            }, async = {
                AppRepository.weekMonthCard()
            }, success = { response, _ ->
                hideStatusLayout()
                if (response == null || response.list.isNullOrEmpty()) {
                    // Covers both a missing response and a null or empty list, leaving
                    // updateListMuLd unchanged.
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
