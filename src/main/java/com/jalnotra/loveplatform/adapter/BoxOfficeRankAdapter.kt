/*
 * Lists stories in a load-more list and, when one is tapped, asks AppRepository for the reader's
 * progress in that story before opening StoryActivity. convert only binds the image, name and
 * description. All navigation runs through enterStory, which uses the owning fragment's loading
 * dialog and lifecycle scope.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import androidx.lifecycle.lifecycleScope

class BoxOfficeRankAdapter(private val fragment: BaseFragment<*, *>) :
    BaseQuickAdapter<UserStorieList, BaseViewHolder>(R.layout.item_box_office_rank), LoadMoreModule {

    init {
        // Clicks that DoubleClickUtil judges invalid are dropped, so a fast double tap does not
        // start two progress requests and two StoryActivity launches.
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemClickListener
            }
            enterStory(getItem(position).id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: UserStorieList) {
        holder.getView<AppCompatImageView>(R.id.iv_film).load(context = context, url = item.bgImageUrl)
        holder.setText(R.id.tv_name,item.name.safe())
        holder.setText(R.id.tv_hot,item.description.safe())
    }

    private fun enterStory(storyId:Int){
        // The request runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed. The loading dialog shown in before is hidden on both
        // the success and the fail path.
        fragment.lifecycleScope.netLaunch(
            before = {fragment.showLoadingDialog() },
            async = {AppRepository.userGetStorySpeed(storyId)},
            success = {data,_->
                fragment.hideLoadingDialog()
                // Open the story at the reader's last reached chapter/node
                if(data != null && !data.list.isNullOrEmpty()){
                    // Only the first entry of the returned list is used. When data is null or the
                    // list is empty, the dialog closes, nothing opens and the user gets no
                    // message.
                    data.list[0].let {
                        StoryActivity.start(context,it.lastChapterSeqId.safe(), it.lastChapterNodeId.safe(), it.storyId.safe(),it.name.safe(),it.chapterSeq.safe())
                    }
                }
            },
            fail = { _, msg ->
                fragment.hideLoadingDialog()
                msg.showToast()
            }
        )
    }
}
