/*
 * Carries one story chapter node: its text, pictures, sound and video, the choices offered, and
 * the reader's coin, key and coupon counts, with 0/1 integer flags for returning and payment. Coin
 * is its only var, so it alone can change after construction.
 */
package com.jalnotra.lib_service.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops code shrinking from renaming or removing the class and its members, so they are still
 * found by name at runtime.
 */
@Keep
data class GetLastStoryChapterNodeEntity(
    val barrages: List<Barrage>,
    val bgPic: String?,
    val bgm: String,
    val chapterId: Int,
    val canReturn: Int,         //当前节点是否可返回：0-否，1-是
    val chapterName: String,
    val chapterIdName: String,
    val chapterNodeId: Int,
    val chooseStoryId: Int,
    var coin: Int,
    val coinCost: Int,
    val content: String,
    val id: Int,
    val loveAdd: Int,      //资产：1-信誉点，2-价值观，3-感性点的数值
    val nameBg: Int,     //姓名框背景图：1-红色，2-绿色，3-蓝色
    val namePos: Int,   //姓名框位置：1-左侧，2-右侧
    val nextNodeId: String?,
    val options: List<Option>?,
    val pic: String,
    val rolePic: String?,
    val storyName: String,
    val storyId: Int,
    val userStoryCouponImgUrl: String,
    val userStoryCoupon: Int,
    val userKeyImgUrl: String,
    val userKey: Int,   //用户当前钥匙的数量
    val pay: Int,    //下一步是否需要付费：0-不需要，1-需要
    val isPayed: Int,     //是否已购买：0-否 1-是
    val video: String?
) : Serializable
