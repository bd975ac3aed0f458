/*
 * Shows a story's header details above a paged list of its comments, and lets the user post a
 * top-level comment or reply to an existing one. start passes the story id as an extra, and
 * initData hands it to the view model and requests the detail. A successful detail fills the
 * header and calls autoRefresh for the list, while a failure shows an inline error panel. Tapping
 * a comment's reply action sets replyId and opens the keyboard, and closing the keyboard clears
 * it, so the send button either replies or comments. After either post succeeds, the keyboard is
 * hidden and the list reloads.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheSimpleListActivity
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.model.StoryGetByIdEntity
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.StoryCommentAdapter
import com.jalnotra.loveplatform.databinding.ActivityStoryCommentBinding
import com.jalnotra.loveplatform.viewmodel.StoryCommentViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class StoryCommentActivity : SusheSimpleListActivity<ActivityStoryCommentBinding, StoryCommentViewModel, FindAllStoryInfoCommentList, StoryCommentAdapter>(), View.OnClickListener {

    companion object{
        fun start(context: Context, storyId:Int) {
            val intent = Intent(context, StoryCommentActivity::class.java)
            intent.putExtra("arg1",storyId)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily so the intent is available by first use. It defaults to 0 when the extra is
     * absent, and that 0 is still passed to getStoryDetail.
     */
    private val extraStoryId: Int by lazy {
        intent.getIntExtra("arg1", 0)
    }
    private var model: StoryGetByIdEntity? = null
    /**
     * 0 means no reply target. A positive value is the id of the tapped comment, set by the
     * adapter callback and checked in onClick to choose reply over comment.
     */
    private var replyId:Int = 0

    override fun enbaleFixImmersionAndEditBug(): Boolean {
        return true
    }
    override fun enabledVisibleToolBar(): Boolean {
        return false
    }
    override fun bindingRecyclerView(): RecyclerView {
        return binding.includeDefaultList.recyclerView
    }
    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.includeDefaultList.refreshLayout
    }
    override fun getCoverStatusLayoutResId(): Int {
        return R.id.include_default_list
    }
    /**
     * The callback gets the tapped comment. For a nickname such as Ann, the hint becomes "回复 Ann："
     * and the keyboard opens, which also shows the send button through the listener in initView.
     */
    override fun initAdapter(): StoryCommentAdapter {
        return StoryCommentAdapter(this@StoryCommentActivity){
            replyId = it.id
            binding.etContent.hint = "回复 ${it.nickname}："
            KeyboardUtils.showSoftInput(binding.etContent)
        }
    }
    /**
     * Only load-error and disconnect states retry here. They reload the detail rather than the
     * list, because the detail success observer then calls autoRefresh.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        if (status == StatusLayoutType.STATUS_LOAD_ERROR || status == StatusLayoutType.STATUS_NET_DISCONNECT_ERROR) {
            hideStatusLayout()
            viewModel.getStoryDetail(extraStoryId)
        }
    }
    /**
     * Each of these three views clears the overlay and calls autoRefresh directly on tap, so they
     * reload only the list, not the story detail.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.status_layout_load_empty_scroll, null)
        val errorView =
            LayoutInflater.from(this).inflate(R.layout.status_layout_load_error_scroll, null)
        val disconnectView =
            LayoutInflater.from(this).inflate(R.layout.status_layout_disconnect_net_scroll, null)
        emptyView.findViewById<LinearLayout>(R.id.linear_empty).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        errorView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        disconnectView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        builder.setEmptyLayout(emptyView)
        builder.setLoadErrorLayout_2(errorView)
        builder.setNetDisconnectLayout_2(disconnectView)
        return builder
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        binding.viewImmersion.setImmersionBar()
        binding.viewTrans.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        binding.rtvSend.setOnClickListener(this)
        binding.etContent.run {
            // Caps the typed comment at 200 characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        }
        // When the keyboard closes, drop the reply target and reset the input
        KeyboardUtils.registerSoftInputChangedListener(this){
            // A height of 0 or less counts as closed. Because this resets replyId, a reply target
            // lasts only while the keyboard is open, and tapping viewTrans or a successful post
            // falls back to top-level comment mode.
            if (it <= 0){
                replyId = 0
                binding.etContent.setText("")
                binding.etContent.hint = "走心评论，说点好听的~"
                binding.viewTrans.gone()
                binding.rtvSend.gone()
            }else{
                binding.viewTrans.visible()
                binding.rtvSend.visible()
            }
        }
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // The list reloads even when the emitted value is null; the header is filled only for a
        // non-null entity.
        viewModel.updateDetailSuccessMuLd.observe(this){
            autoRefresh()
            it?.let { updateDetailSuccess(it) }
        }
        viewModel.updateDetailFailMuLd.observe(this){
            updateDetailFail()
        }
        // Hiding the keyboard fires the soft input listener, which clears the typed text and
        // replyId after the post.
        viewModel.commentDynamicMuLd.observe(this){
            KeyboardUtils.hideSoftInput(binding.etContent)
            hideStatusLayout()
            autoRefresh()
        }
        viewModel.replyUserFromDynamicMuLd.observe(this){
            KeyboardUtils.hideSoftInput(binding.etContent)
            hideStatusLayout()
            autoRefresh()
        }
    }

    override fun initData() {
        viewModel.storyId = extraStoryId
        viewModel.getStoryDetail(extraStoryId)
    }

    override fun initLazyData() {}

    /**
     * Keeps the entity in the model field. The same bgImageUrl is loaded into both the avatar and
     * the picture.
     */
    private fun updateDetailSuccess(model: StoryGetByIdEntity) {
        this@StoryCommentActivity.model = model
        binding.appbarDetail.visible()
        binding.linearError.gone()
        binding.ivAvatar.load(this@StoryCommentActivity, model.bgImageUrl)
        binding.tvName.text = model.name.safe()
        binding.tvContent.text = model.description.safe()
        binding.ivPic.load(this@StoryCommentActivity, model.bgImageUrl)
    }

    private fun updateDetailFail() {
        binding.appbarDetail.gone()
        binding.linearError.visible()
        // Each failure sets this listener again, replacing the previous one, and the retry reloads
        // only the detail.
        binding.btnRefresh.setOnClickListener {
            hideStatusLayout()
            viewModel.getStoryDetail(extraStoryId)
        }
    }

    override fun onClick(v: View) {
        when {
            v === binding.imgBack -> {
                finish()
            }
            v === binding.viewTrans -> {
                KeyboardUtils.hideSoftInput(this)
            }
            v === binding.rtvSend -> {
                val content = binding.etContent.text.toString()
                // Empty input sends nothing. Whitespace-only text is not empty, so it is still
                // sent.
                if (content.isNotEmpty()){
                    if (replyId > 0){//回复用户
                        viewModel.replyUserFromDynamic(content,replyId,extraStoryId)
                    }else{//主贴
                        viewModel.commentDynamic(content,extraStoryId)
                    }
                }
            }
        }
    }

}
