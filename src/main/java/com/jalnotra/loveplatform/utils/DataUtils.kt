/*
 * Turns model values and codes into display strings, resource ids and colours for the UI. Each
 * function is static and has no state. Unknown codes fall back to a default label, an empty string
 * or a space. The list-based getters return a default unless the list is non-empty, position is
 * below its size, and the first element has the expected type.
 */
package com.jalnotra.loveplatform.utils

import android.graphics.Color
import android.text.TextUtils
import com.jalnotra.lib_service.model.RewardRecordParamList
import com.jalnotra.lib_service.model.SocialCircleContent
import com.jalnotra.lib_service.model.UserChapterFinishe
import com.jalnotra.loveplatform.R
import java.text.DecimalFormat

//数据转换工具类
object DataUtils {

    /**
     * These are the selector values for getCommentNum's content argument.
     */
    const val content = "content"
    const val num = "num"

    //修改点赞/评论数量
    @JvmStatic
    fun getCommentNum(list: List<Any>, position: Int, content: String): String {
        var state = ""
        // A negative position passes this check and then throws at list[position].
        if (list.isNotEmpty() && position < list.size) {
            if (list[0] is SocialCircleContent) {
                // The selector "num" returns supportNum as text. Any other selector reaches the
                // next branch and returns the item's content.
                if (content == num) {
                    // Only list[0] has its type checked. The cast assumes every element has the
                    // same type.
                    val data = list[position] as SocialCircleContent
                    state = data.supportNum.toString()
                }else if (content == content) {
                    val data = list[position] as SocialCircleContent
                    state = data.content
                }
            }
        }
        return state
    }

    //男女
    @JvmStatic
    fun getSex(sex: Int): String {
        return when (sex) {
            1 -> {
                "男"
            }
            2 -> {
                "女"
            }
            else -> "暂未设置"
        }
    }

    //获取进度
    @JvmStatic
    fun getChapterProgress(progress: Int, allProgress: Int): String {
        if (allProgress != 0) {
            // For example, 1 of 8 gives 12.5. DecimalFormat rounds half-even by default, so the
            // result is "进度12%", while 3 of 8 gives "进度38%".
            val bigProgress: Double = progress * 100.0 / allProgress.toDouble()
            val resultProgress = DecimalFormat("#0").format(bigProgress)
            return "进度" + resultProgress + "%"
        } else {
            return "暂未观看"
        }
    }

    @JvmStatic
    fun getMoneyNum(money: Int): String {
        // Because the integer part is "#", 0 formats as "￥.00". A value of 1234 formats as
        // "￥1234.00", with no grouping separator.
        val df = DecimalFormat("#.00")
        return "￥" + df.format(money)
    }

    @JvmStatic
    fun getActorWork(works: List<String>): String {
        var str = "素社作品："
        // The comma goes only between entries. ["A","B"] gives "素社作品：A,B", and an empty list
        // returns the prefix alone.
        for ((i, s) in works.withIndex()) {
            str = if (i == works.size - 1) {
                str + s
            } else {
                str + s + ","
            }
        }
        return str
    }

    //获取第一张图片url
    @JvmStatic
    fun getFirstImageUrl(list: List<String>?) :String{
        if (list ==null) return ""
        // Both a null list and an empty list give "".
        return if (list.isNotEmpty()) return list[0]
        else ""
    }

    @JvmStatic
    fun setName(name: String?): String {
        // Only "1" is mapped to "我". Other names come back unchanged, and null gives "".
        if (name != null) {
            when(name){
                "1"->{
                  return  "我"
                }
            }
            return name
        }
        return ""
    }

    //根据追番状态确定追番/已追番
    @JvmStatic
    fun getChapterNode(sex: Int): String {
        // Only state 1 reads as followed. Every other value, not just 2, shows "追番".
        return when (sex) {
            1 -> {
                "已追番"
            }
            2 -> {
                "追番"
            }
            else -> "追番"
        }
    }

    @JvmStatic
    fun getFollowState(followState :Int):String{
        return if(followState ==1) "已关注" else "关注"
    }


    //通过账号状态判别是否是支线
    @JvmStatic
    fun chapterPayBranch(list: List<Any>, position: Int): String {
        var state = ""
        if (list.isNotEmpty() && position < list.size) {
            // This uses the same guard and first-element type check as getCommentNum, with "" as
            // the default.
            if (list[0] is UserChapterFinishe) {
                val data = list[position] as UserChapterFinishe
                state = data.branchContent
            }
        }
        return state
    }

    //通过账号状态判别是否是探索
    @JvmStatic
    fun chapterPayBranchIcon(list: List<Any>, position: Int): Boolean {
        var state = false
        if (list.isNotEmpty() && position < list.size) {
            if (list[0] is UserChapterFinishe) {
                val data = list[position] as UserChapterFinishe
                state = data.isPayBranch
            }
        }
        return state
    }


    @JvmStatic
    fun isEmptyOrNull(list: List<Any>, position: Int) = list.isNotEmpty() && position < list.size



    @JvmStatic
    fun commentNum(position: Int): String {
        // Zero shows the label; other counts keep a trailing space, so 12 gives "12 ".
        return if (position == 0) "评论" else "$position "
    }

    @JvmStatic
    fun supportNum(position: Int): String {
        return if (position == 0) "点赞" else "$position "
    }

    //判断是否所有支线都已购买
    @JvmStatic
    fun chapterPerfectBranch(list: List<UserChapterFinishe>):Boolean?{
        // An empty list returns false explicitly; calling all() on it would give true. Null is
        // never returned.
        if (list.isNotEmpty()) {
            return list.all {
                it.isPayBranch
            }
        }
        return false
    }

    @JvmStatic
    fun getLikeStatus(status :Int) :Int?{
        // Status 1 picks mipmap ydz, and any other value picks wdz.
        return if (status ==1) R.mipmap.ydz else R.mipmap.wdz
    }

    @JvmStatic
    fun isScriptState(state:Int):String{
        return  when(state){
            1 ->"完结"
            2 ->"连载"
            else ->"预告"
        }
    }

    @JvmStatic
    fun chapterNum(state:Int,chapterNum:Int,updateChapterNum:Int):String{
        return  when(state){
            // State 1 uses the total chapter count, state 2 uses the updated count, and anything
            // else shows a single space.
            1 ->"全"+chapterNum+"集"
            2 ->"更新至"+updateChapterNum +"集"
            else ->" "
        }
    }

    @JvmStatic
    fun isPayState(state:Int):String{
        // This matches isPayCardState except for state 3's label.
        return  when(state){
            1 ->"已领取"
            2 ->"领取"
            3 ->"去充值"
            else ->""
        }
    }

    @JvmStatic
    fun isPayCardState(state:Int):String{
        return  when(state){
            1 ->"已领取"
            2 ->"领取"
            3 ->"开通"
            else ->""
        }
    }

    @JvmStatic
    fun showMoney(state:Int,money:Int):String{
        // Only state 3 shows a price. There are no decimals, so 30 gives "￥30", unlike
        // getMoneyNum.
        return if (state ==3) "￥$money" else ""
    }

    @JvmStatic
    fun rewardRecordParams(list:List<Any>,position:Int):String{
        var avatar =""
        if (list.isNotEmpty() && position < list.size) {
            if (list[0] is RewardRecordParamList) {
                val data = list[position] as RewardRecordParamList
                avatar = data.avatar
            }
        }
        return avatar
    }

    @JvmStatic
    fun receiveSupportType(nickname:String, likeType :Int):String{
        // The text depends only on likeType. Unknown types give a single space.
        return when(likeType){
            1 ->"赞了你的动态"
            2 ->"赞了你的评论"
            else -> " "
        }
    }

    @JvmStatic
    fun setBg(bg :String?):Int{
       // A null or empty string gives colour 0, which is fully transparent. Other strings go to
       // Color.parseColor, which throws IllegalArgumentException on a format it cannot parse. For
       // example, "#FF0000" gives 0xFFFF0000.
       return if(TextUtils.isEmpty(bg)) 0 else Color.parseColor(bg)
    }

    @JvmStatic
    fun setChapter(currentChapter:Int?, totalChapter :Int?):String{
        // 12 and 12 give "全12集", while 3 and 12 give "更新至3/12集". Two nulls count as equal and
        // print as "null".
        return if (currentChapter == totalChapter ) {
            "全$totalChapter"+"集"
        } else {
            "更新至$currentChapter" + "/" + "$totalChapter" + "集"
        }
    }

    //购买商品数量
    @JvmStatic
    fun goodsInfo(name:String,num:Int):String{
        // For example, "茶" and 2 give "茶×2".
        return "$name×$num"
    }
}
