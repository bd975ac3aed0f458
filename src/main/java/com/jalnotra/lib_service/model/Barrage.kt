/*
 * Serializable, read-only record of one barrage entry, keyed by story, chapter and chapter node
 * ids.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * All fields are val and content is non-null.
 */
data class Barrage (  val chapterId: Int,
                 val chapterNodeId: Int,
                 val content: String,
                 val createTime: Int,
                 val id: Int,
                 val isDelete: Boolean,
                 val isFree: Boolean,
                 val storyId: Int,
                 val type: Int,
                 val userId: Int):Serializable{

}
