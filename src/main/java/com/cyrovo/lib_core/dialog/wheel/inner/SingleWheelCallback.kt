/*
 * Callback contracts for a one-column wheel: one reports the shown value, the other the confirmed
 * item.
 */
package com.cyrovo.lib_core.dialog.wheel.inner

/**
 * 单列滚轮
 */
interface SingleWheelCallback<T> {

    interface OnSelected<T> {
        /**
         * 当前显示的LIST
         */
        fun selectedListener(data: T?)
    }

    interface OnEvent<T> {
        fun confirmEvent(selectedItem: T?)
    }
}
