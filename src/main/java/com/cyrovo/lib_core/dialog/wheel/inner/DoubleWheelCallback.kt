/*
 * Callback contracts for a two-column wheel: OnSelected has one callback per column, each
 * receiving both columns' values, and OnEvent passes both selected items on confirmation.
 */
package com.cyrovo.lib_core.dialog.wheel.inner

/**
 * 2列滚轮
 */
interface DoubleWheelCallback {

    interface OnSelected<LEFT, RIGHT> {
        /**
         * [left] 当前显示的LIST
         * [leftSelectedListener]回调LIST
         */
        fun leftSelectedListener(left: LEFT?, right: RIGHT?)

        /**
         * [right] 当前显示的LIST
         * [rightSelectedListener]回调LIST
         */
        fun rightSelectedListener(left: LEFT?, right: RIGHT?)
    }

    interface OnEvent<LEFT, RIGHT> {
        fun confirmEvent(selectedLeftItem: LEFT?, selectedRightItem: RIGHT?)
    }
}
