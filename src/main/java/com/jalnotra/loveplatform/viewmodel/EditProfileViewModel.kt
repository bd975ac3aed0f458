/*
 * Saves the nickname and profile text together through AppRepository, with a loading dialog shown
 * while the request runs in viewModelScope. On success it writes only the profile text into User
 * as the personal sign, posts event 1008 with that text and closes the screen. On failure it hides
 * the dialog and shows the error message.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import org.greenrobot.eventbus.EventBus

class EditProfileViewModel : SusheBaseViewModel() {

    fun updateProfile(nickname: String, profile: String) {
        viewModelScope.netLaunch(
            before = {
                showLoadingDialog()
            },
            async = {
                AppRepository.updateProfile(nickname, profile)
            },
            success = { _, _ ->
                hideLoadingDialog()
                showToast("修改成功")
                User.updatePersonalSign(profile)
                EventBus.getDefault().post(EventMessage(1008, profile))
                finishAc()
            },
            fail = { _, msg ->
                hideLoadingDialog()
                showToast(msg)
            }
        )
    }
}
