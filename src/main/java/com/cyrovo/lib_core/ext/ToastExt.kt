/*
 * Shows centered toasts through ToastUtils, from text or from a string resource id, in short or
 * long duration. Most variants share one style: a dark background with white size-12 text. One
 * variant takes both colors from the caller.
 */
package com.cyrovo.lib_core.ext

import android.graphics.Color
import android.view.Gravity
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

fun String?.showToast() {
    // Null or empty text shows nothing, so callers may pass unchecked values.
    if(this.isNullOrEmpty()) return
    ToastUtils.make()
        .setGravity(Gravity.CENTER, 0, 0)
        .setBgColor(Color.parseColor("#333333"))
        .setTextSize(12)
        .setTextColor(Color.WHITE)
        .setDurationIsLong(false)
        .show(this)
}

/**
 * Same as showToast(), except that backgroundColor and msgColor are color ints chosen by the
 * caller.
 */
fun String?.showToast(backgroundColor :Int,msgColor :Int) {
    if(this.isNullOrEmpty()) return
    ToastUtils.make()
        .setGravity(Gravity.CENTER, 0, 0)
        .setBgColor(backgroundColor)
        .setTextSize(12)
        .setTextColor(msgColor)
        .setDurationIsLong(false)
        .show(this)
}

fun Int?.showToast() {
    this?.let {
        // A null, zero or negative id shows nothing; only positive values go to ToastUtils as
        // string resource ids.
        if (this > 0){
            ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .setBgColor(Color.parseColor("#333333"))
                .setTextSize(12)
                .setTextColor(Color.WHITE)
                .setDurationIsLong(false)
                .show(this)
        }
    }
}

/**
 * Long-duration form of the text toast, with the same empty-text guard.
 */
fun String?.showLongToast() {
    if(this.isNullOrEmpty()) return
    ToastUtils.make()
        .setGravity(Gravity.CENTER, 0, 0)
        .setBgColor(Color.parseColor("#333333"))
        .setTextSize(12)
        .setTextColor(Color.WHITE)
        .setDurationIsLong(true)
        .show(this)
}

fun Int?.showLongToast() {
    this?.let {
        if (this > 0){
            ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .setBgColor(Color.parseColor("#333333"))
                .setTextSize(12)
                .setTextColor(Color.WHITE)
                .setDurationIsLong(true)
                .show(this)
        }
    }
}

/**
 * Plain form of String?.showToast(), for callers without a receiver.
 */
@JvmName("showToastText")
fun showToast(msg: String?) = msg.showToast()

/**
 * Plain form of Int?.showToast(): resId is a string resource id.
 */
fun showToast(@StringRes resId: Int) = resId.showToast()
