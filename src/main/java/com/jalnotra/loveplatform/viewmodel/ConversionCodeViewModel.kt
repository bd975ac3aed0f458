/*
 * Redeems a code through AppRepository.exchange, showing a loading dialog while the request runs
 * and publishing the response to updateResultMuLd; a failure only hides the dialog and toasts the
 * message.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.ExchangeEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class ConversionCodeViewModel : SusheBaseViewModel() {
    /**
     * Nothing is posted on failure, so observers only ever see successful results.
     */
    val updateResultMuLd = MutableLiveData<ExchangeEntity>()

    /**
     * Inside the fail lambda, code is the error code and shadows this parameter.
     */
    fun exchange(code: String) {
        viewModelScope.netLaunch(
            before = { showLoadingDialog() },
            async = {
                AppRepository.exchange(code)
            },
            success = { data, msg ->
                hideLoadingDialog()
                updateResultMuLd.value = data
            },
            fail = { code, msg ->
                hideLoadingDialog()
                showToast(msg)
            }
        )
    }

}
