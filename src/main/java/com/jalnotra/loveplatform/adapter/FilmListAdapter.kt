/*
 * Binds each ChapterReviewList into an item_film_list row. The row shows a background image from
 * chapterImgUrl and a title made by joining chapterIdName and chapterName. It also has three
 * branch rows, one for each of slots 0, 1 and 2 of userChapterFinishes. For each slot,
 * DataUtils.chapterPayBranchIcon picks the icon, DataUtils.isEmptyOrNull decides whether the row
 * is shown, and DataUtils.chapterPayBranch supplies its text.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setDrawableLeft
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.model.ChapterReviewList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.utils.DataUtils

class FilmListAdapter :
    BaseQuickAdapter<ChapterReviewList, BaseViewHolder>(R.layout.item_film_list) {

    override fun convert(holder: BaseViewHolder, item: ChapterReviewList) {

        val ivBg = holder.getView<AppCompatImageView>(R.id.iv_item_bg)
        ivBg.load(context, item.chapterImgUrl)

        // The two parts are joined with no separator, each after safe().
        holder.setText(R.id.tv_chapter_title, item.chapterIdName.safe() + item.chapterName.safe())
        val tvBranchName1 = holder.getView<AppCompatTextView>(R.id.tv_branch_name1)
        val tvBranchName2 = holder.getView<AppCompatTextView>(R.id.tv_branch_name2)
        val tvBranchName3 = holder.getView<AppCompatTextView>(R.id.tv_branch_name3)
        // The icon is set before visibility is decided, so a row that is then hidden still gets
        // its icon. A true result picks chongwen_icon_pre and false picks chongwen_icon.
        tvBranchName1.setDrawableLeft(if (DataUtils.chapterPayBranchIcon(item.userChapterFinishes,0)) R.drawable.chongwen_icon_pre else R.drawable.chongwen_icon)
        // A true result shows the row with the slot-0 text and false hides it. Both branches set
        // visibility, so a recycled holder never keeps the previous item's state.
        if (DataUtils.isEmptyOrNull(item.userChapterFinishes,0)){//控制文字是否显示
            tvBranchName1.text = DataUtils.chapterPayBranch(item.userChapterFinishes,0)
            tvBranchName1.visible()
        }else{
            tvBranchName1.gone()
        }
        // Slot 1 follows the same icon-then-visibility steps as slot 0.
        tvBranchName2.setDrawableLeft(if (DataUtils.chapterPayBranchIcon(item.userChapterFinishes,1)) R.drawable.chongwen_icon_pre else R.drawable.chongwen_icon)
        if (DataUtils.isEmptyOrNull(item.userChapterFinishes,1)){//控制文字是否显示
            tvBranchName2.text = DataUtils.chapterPayBranch(item.userChapterFinishes,1)
            tvBranchName2.visible()
        }else{
            tvBranchName2.gone()
        }
        // Slot 2 repeats the pattern, so the row only ever shows the first three slots of
        // userChapterFinishes.
        tvBranchName3.setDrawableLeft(if (DataUtils.chapterPayBranchIcon(item.userChapterFinishes,2)) R.drawable.chongwen_icon_pre else R.drawable.chongwen_icon)
        if (DataUtils.isEmptyOrNull(item.userChapterFinishes,2)){//控制文字是否显示
            tvBranchName3.text = DataUtils.chapterPayBranch(item.userChapterFinishes,2)
            tvBranchName3.visible()
        }else{
            tvBranchName3.gone()
        }

    }
}
