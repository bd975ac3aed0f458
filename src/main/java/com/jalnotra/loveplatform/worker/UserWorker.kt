package com.jalnotra.loveplatform.worker

import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.net.AppRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 上报用户行为（登录 "2"/"4"、点击发布 "8"）。
 * The report outlives the page that starts it (login finishes right away), so it runs on its own
 * scope; a failure is only logged.
 */
object UserWorker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun recordUserBehavior(androidIdMd5: String, sn: String, seq: String) {
        scope.launch {
            try {
                val response = AppRepository.recordUserBehavior(
                    sn,
                    DataStoreUtil.readString("oaid", ""),
                    DataStoreUtil.readString("imei_md5", ""),
                    androidIdMd5,
                    seq
                )
                if (response.code != HttpCode.SUCCESS) CyroVoLogger.w("UserWorker", "seq $seq: ${response.msg}")
            } catch (e: Exception) {
                CyroVoLogger.e("UserWorker", "seq $seq: ${e.message}")
            }
        }
    }
}
