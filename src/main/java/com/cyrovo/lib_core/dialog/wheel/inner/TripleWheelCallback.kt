/*
 * Callback contracts for a three-column wheel, shaped like the two-column one: OnSelected has one
 * callback per column, each receiving all three values, and OnEvent receives all three confirmed
 * items.
 */
package com.cyrovo.lib_core.dialog.wheel.inner

/**
 * 3列举滚轮
 */
interface TripleWheelCallback {
    interface OnSelected<LEFT, CENTER, RIGHT> {
        /**
         * [left] 当前显示的LIST
         * [leftSelectedListener]回调LIST
         */
        fun leftSelectedListener(left: LEFT?, center: CENTER?, right: RIGHT?)

        /**
         * [center] 当前显示的LIST
         * [centerSelectedListener]回调LIST
         */
        fun centerSelectedListener(left: LEFT?, center: CENTER?, right: RIGHT?)

        /**
         * [right] 当前显示的LIST
         * [rightSelectedListener]回调LIST
         */
        fun rightSelectedListener(left: LEFT?, center: CENTER?, right: RIGHT?)
    }

    interface OnEvent<LEFT, CENTER, RIGHT> {
        /**
         * Any of the three items may be null, so implementations must handle a missing value in
         * any column.
         */
        fun confirmEvent(selectedLeftItem: LEFT?, selectedCenterItem: CENTER?, selectedRightItem: RIGHT?)
    }
}
