/*
 * Holds a mutable list of ChapterReviewList rows, editable in place.
 */
package com.jalnotra.lib_service.model

data class ChapterReviewEntity(val list: MutableList<ChapterReviewList>)
