/*
 * Loads the user's profile and saves one profile field at a time, publishing each accepted value
 * through its own LiveData so the screen can refresh that field. Every call goes through
 * netLaunch's before, async, success and fail callbacks. The first load uses the full-page loading
 * layout, while edits use a loading dialog. Changing the avatar is a chain of three calls: upload
 * the file, save the returned file name as the avatar, then fetch the profile again, with one
 * dialog spanning all three.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.model.UploadEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import kotlinx.coroutines.Dispatchers

class PersonalInfoViewModel : SusheBaseViewModel() {

    val updateUserDataMuLd = MutableLiveData<FindUserByIdEntity>()
    /**
     * Each update LiveData below carries the value the caller sent, not one read back from the
     * server, except the avatar value, which comes from the refetch in getAvatar.
     */
    val updateGenderMuLd = MutableLiveData<Int>()
    val updateBirthMuLd = MutableLiveData<String>()
    val updateAddressMuLd = MutableLiveData<String>()
    val updateAvatarMuLd = MutableLiveData<String>()

    fun getUserData() {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.getUserData()
        }, success = { data, _ ->
            hideStatusLayout()


            if (data != null) {
                updateUserDataMuLd.value = data
            } else {
                // A successful response with no body is treated like a failed load.
                showLoadErrorLayout()
            }
        }, fail = { _, error ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(error)
        })
    }

    /**
     * The nickname is sent along with every field update, and the response body is ignored;
     * success alone triggers publishing the requested value.
     */
    fun updateGender(nickname: String, @Constant.Gender gender: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.updateGender(nickname, gender)
        }, success = { data, _ ->
            hideLoadingDialog()
            updateGenderMuLd.value = gender
        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        })
    }

    fun updateBirth(nickname: String, birth: String) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.updateBirth(nickname, birth)
        }, success = { data, _ ->
            hideLoadingDialog()
            updateBirthMuLd.value = birth

        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        })
    }

    fun updateAddress(nickname: String, address: String) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.updateAddress(nickname, address)
        }, success = { data, _ ->
            hideLoadingDialog()
            updateAddressMuLd.value = address

        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        })
    }

    fun uploadFile(nickname: String, path: String) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.upload(path)
        }, success = { data, _ ->
            // the loading dialog stays open until the new avatar has been fetched
            updateAvatar(nickname, data?.fileName.safe())
        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        },start = Dispatchers.Default)
    }

    /**
     * There is no before block because the dialog opened in uploadFile is still showing.
     */
    private fun updateAvatar(nickname: String, avatar: String) {
        viewModelScope.netLaunch(async = {
            AppRepository.updateAvatar(nickname, avatar)
        }, success = { data, _ ->
            getAvatar()
        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        })
    }

    /**
     * Reads the avatar back from a full profile fetch so the published value is the one the server
     * stored, and closes the dialog the chain opened.
     */
    private fun getAvatar() {
        viewModelScope.netLaunch(async = {
            AppRepository.getUserData()
        }, success = { data, _ ->
            hideLoadingDialog()
            updateAvatarMuLd.value = data?.avatar.safe()
        }, fail = { code, error ->
            hideLoadingDialog()
            showToast(error)
        })
    }

}
