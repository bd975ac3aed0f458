/*
 * Loads the ranking page banners through AppRepository.rankPageBanner and publishes the list on
 * updateBannerMuLd, showing the loading layout during the request and the error layout plus a
 * toast on failure.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：排行榜页面viewModel
 */
class RankInfoViewModel : SusheBaseViewModel() {

    val updateBannerMuLd = MutableLiveData<List<FindBannersListBean>>()

    fun getBannerInfo() {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.rankPageBanner()
        }, success = { entity, _ ->
            hideStatusLayout()
            if (entity != null) {
                // A null entity or empty list keeps the previous banners and shows no error
                // layout, unlike the other loads here, because only the status layout is hidden.
                if (!entity.list.isNullOrEmpty()) {
                    updateBannerMuLd.value = entity.list
                }
            }
        }, fail = { _, err ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(err)
        })
    }

}
