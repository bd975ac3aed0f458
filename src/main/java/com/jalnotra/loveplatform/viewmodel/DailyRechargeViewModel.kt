/*
 * Fetches the daily recharge list and drives the page's status layout. The loading layout shows
 * while the request runs, and a non-empty list goes out through updateListMuLd. A null response, a
 * null list or an empty list shows the empty layout, and a failure shows the error layout plus a
 * toast.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.DailyRechargeList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class DailyRechargeViewModel : SusheBaseViewModel() {
    /**
     * Never set with an empty list; that case shows the empty layout instead.
     */
    val updateListMuLd = MutableLiveData<List<DailyRechargeList>>()

    fun getList() {
        viewModelScope.netLaunch(
            before = { showLoadingLayout() },
            async = {
                AppRepository.dailyRecharge()
            },
            success = { data, msg ->
                hideStatusLayout()
                data?.list?.let {
                    // return@netLaunch exits the success lambda so showEmptyLayout is skipped; for
                    // example, a response holding three items reaches observers, while one holding
                    // zero shows the empty layout.
                    if (it.isNotEmpty()) {
                        updateListMuLd.value = data.list
                        return@netLaunch
                    }
                }
                showEmptyLayout()
            },
            fail = { code, msg ->
                hideStatusLayout()
                showLoadErrorLayout()
                showToast(msg)
            }
        )
    }

}
