/*
 * Keeps the current user's model cached in memory and mirrored to DataStoreUtil under one key, so
 * reads come from the cache and every change rewrites the whole stored model. init loads the
 * stored copy, and updateUser and clearUser replace or drop both copies together. The single-field
 * setters edit the cached object in place before persisting it.
 */
package com.jalnotra.lib_service.user

import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.model.UserModel

object User {
    private const val KEY_USER_INFO = "user_info"

    private var userModel: UserModel? = null

    /**
     * Must run before the getters can return anything stored from an earlier session; until then
     * the cache is null.
     */
    fun init() {
        userModel = DataStoreUtil.readModelBlock(KEY_USER_INFO, UserModel::class.java)
    }

    fun updateUser(userModel: UserModel) {
        this.userModel = userModel
        DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
    }

    fun clearUser() {
        userModel = null
        DataStoreUtil.writeModelBlock<UserModel?>(KEY_USER_INFO, null)
    }

    fun userModel() = userModel

    fun userId() = userModel?.id.safe()

    fun uniqueId() = userModel?.uniqueId.safe()

    /**
     * Null when nobody is signed in; otherwise id and token are joined by an underscore, so id 42
     * with token abc gives 42_abc.
     */
    fun authorization(): String? = userModel?.let {
        "${it.id.safe()}_${it.token.safe()}"
    }


    fun avatar() = userModel?.avatar.safe()
    fun nickname() = userModel?.nickname.safe()
    fun personalSign() = userModel?.personalSign.safe()

    /**
     * 修改头像
     */
    fun updateAvatar(avatar: String) {
        // With no cached user the change is dropped and nothing is written, so these setters only
        // take effect after init or updateUser has loaded a model.
        userModel?.let {
            it.avatar = avatar
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }

    /**
     * 修改昵称
     */
    fun updateNickname(nickname: String) {
        userModel?.let {
            it.nickname = nickname
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }

    /**
     * 修改性别
     */
    fun updateSex(sex: Int) {
        userModel?.let {
            it.sex = sex
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }

    /**
     * 修改生日
     */
    fun updateBirthday(birthday: String) {
        userModel?.let {
            it.birthday = birthday
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }

    /**
     * 修改地址
     */
    fun updateAddress(address: String) {
        userModel?.let {
            it.address = address
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }

    /**
     * 修改个人签名
     */
    fun updatePersonalSign(personalSign: String) {
        userModel?.let {
            it.personalSign = personalSign
            DataStoreUtil.writeModelBlock(KEY_USER_INFO, userModel)
        }
    }


}
