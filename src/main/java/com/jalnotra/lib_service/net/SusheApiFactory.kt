/*
 * Supplies a SusheApi instance, created by NetManager each time it is invoked.
 */
package com.jalnotra.lib_service.net

import com.cyrovo.lib_core.net.NetManager

internal object SusheApiFactory : () -> SusheApi {
    override fun invoke(): SusheApi = NetManager.create(SusheApi::class.java)
}
