/*
 * Reads a local video's duration, in milliseconds, from its metadata.
 */
package com.jalnotra.loveplatform.utils

import android.media.MediaMetadataRetriever

object VideoUtil {
    fun getLocalVideoDuration(videoPath: String): Int {
        return try {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoPath)
                // A missing duration key fails at !!, and a non-numeric value fails at toInt();
                // both return 0 through the outer catch.
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
            } finally {
                // Runs in finally, so the retriever is released even when extraction throws.
                mmr.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
