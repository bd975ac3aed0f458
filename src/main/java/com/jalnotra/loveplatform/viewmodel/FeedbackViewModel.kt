/*
 * Submits user feedback through AppRepository once a local check finds content present. A loading
 * dialog covers the request, and on either outcome it is hidden and the message returned with the
 * result is shown.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.loveplatform.R

class FeedbackViewModel : SusheBaseViewModel() {

    fun feedback(contact: String?, content: String?) {
        // Null or empty content stops here with a toast and no request; contact may be null and is
        // passed through unchanged.
        if (content.isNullOrEmpty()) {
            showToast(R.string.feedback_empty_tip)
            return
        }
        viewModelScope.netLaunch(
            before = {
                showLoadingDialog()
            },
            async = {
                AppRepository.feedback(contact, content)
            },
            success = { _, msg ->
                hideLoadingDialog()
                showToast(msg)
            },
            fail = { _, msg ->
                hideLoadingDialog()
                showToast(msg)
            }
        )
    }
}
