/*
 * Describes one chapter of a story for one user: its names, title, image, node, the Int fields
 * isPayed, chapterAutoPay and pay, and that user's chapter finishes.
 */
package com.jalnotra.lib_service.model

data class ChapterReviewList(val chapterId: Int,
                             val chapterName: String,
                             val chapterIdName: String,
                             val chapterImgUrl: String,
                             val chapterNodeId: Int,
                             val isPayed: Int,
                             val chapterAutoPay: Int,
                             val pay: Int,
                             val chapterTitle: String,
                             val storyId: Int,
                             val userChapterFinishes: MutableList<UserChapterFinishe>,
                             val userId: Int)
