package com.jalnotra.loveplatform.listener

import com.jalnotra.lib_service.model.Option

/**
 * Receives a clicked Option item and back presses.
 */
interface StoryTextListener {

    fun onItemClick(item: Option)

    fun onBackPress()
}
