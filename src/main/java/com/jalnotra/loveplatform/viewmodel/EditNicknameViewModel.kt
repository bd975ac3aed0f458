/*
 * Sends a new nickname to the server through AppRepository inside viewModelScope, with a loading
 * dialog shown while the request runs. On success it updates the local User record, posts event
 * 1007 carrying the name to any EventBus subscribers and closes the screen. On failure it shows
 * the returned message and the screen stays open.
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

class EditNicknameViewModel : SusheBaseViewModel() {

    fun updateNickname(nickname: String) {
        viewModelScope.netLaunch(
            before = {
                showLoadingDialog()
            },
            async = {
                AppRepository.updateNickname(nickname)
            },
            success = { _, _ ->
                hideLoadingDialog()
                showToast("修改成功")
                User.updateNickname(nickname)
                EventBus.getDefault().post(EventMessage(1007, nickname))
                finishAc()
            },
            fail = { _, msg ->
                hideLoadingDialog()
                showToast(msg)
            }
        )
    }
}
