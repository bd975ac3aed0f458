/*
 * Shows one post's detail above a paged list of its comments, and lets the user comment on the
 * post or reply to a comment. initData hands the topic id from the intent to the view model and
 * starts the detail load. The success observer fills the header adapter and asks the base list
 * class to refresh the comments. Tapping a comment stores its id in replyId, which decides whether
 * the send button posts a reply or a top-level comment. Closing the keyboard clears that state,
 * and each successful send closes the keyboard and reloads the comments.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.dialog.select.EasySelectBottomSheet
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoDividerDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheSimpleListActivity
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.DynamicCommentAdapter
import com.jalnotra.loveplatform.adapter.DynamicListAdapter
import com.jalnotra.loveplatform.databinding.ActivityDynamicDetailBinding
import com.jalnotra.loveplatform.viewmodel.DynamicDetailViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DynamicDetailActivity :
    SusheSimpleListActivity<ActivityDynamicDetailBinding, DynamicDetailViewModel, FindAllStoryInfoCommentList, DynamicCommentAdapter>(),
    View.OnClickListener {


    companion object {


        /**
         * Launches the screen; the topic id travels under the key "arg1", which extraTopicId reads
         * back.
         */
        fun start(context: Context, topicId: Int) {
            val intent = Intent(context, DynamicDetailActivity::class.java)
            intent.putExtra("arg1", topicId)
            context.startActivity(intent)
        }
    }

    override fun enbaleFixImmersionAndEditBug(): Boolean = true

    override fun enabledVisibleToolBar(): Boolean = false

    /**
     * Read once, on first use; a missing extra yields 0, and that value then goes unchanged to
     * every view-model call below.
     */
    private val extraTopicId: Int by lazy { intent.getIntExtra("arg1", 0).safe() }

    /**
     * Id of the comment being replied to, where 0 means a plain comment on the post; the adapter
     * callback sets it and the keyboard-closed branch resets it.
     */
    private var replyId = 0

    override fun bindingRecyclerView(): RecyclerView = binding.includeDefaultList.recyclerView
    override fun bindingRefreshLayout(): SmartRefreshLayout = binding.includeDefaultList.refreshLayout
    override fun getCoverStatusLayoutResId(): Int = R.id.include_default_list

    /**
     * Runs when a comment is picked: it records that comment's id, puts its author's nickname in
     * the hint and opens the keyboard, so the next send becomes a reply.
     */
    override fun initAdapter(): DynamicCommentAdapter = DynamicCommentAdapter(this) {
        replyId = it.id
        binding.etContent.hint = "回复 ${it.nickname}："
        KeyboardUtils.showSoftInput(binding.etContent)
    }

    /**
     * Only the load-error and disconnect states retry, and they reload the post detail rather than
     * the comment page; other states ignore the retry.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        when (status) {

            StatusLayoutType.STATUS_LOAD_ERROR, StatusLayoutType.STATUS_NET_DISCONNECT_ERROR -> {
                hideStatusLayout()
                viewModel.getDynamicDetail(extraTopicId)
            }
            else -> Unit
        }
    }

    /**
     * Each of the three custom views hides the status layout and calls autoRefresh, so tapping the
     * empty, error or disconnect page reloads the comment list.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        /**
         * 自定义无数据,错误界面
         */
        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.status_layout_load_empty_scroll, null)
        val errorView = LayoutInflater.from(this)
            .inflate(R.layout.status_layout_load_error_scroll, null)
        val disconnectView = LayoutInflater.from(this)
            .inflate(R.layout.status_layout_disconnect_net_scroll, null)
        emptyView.findViewById<LinearLayout>(R.id.linear_empty)
            .setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        errorView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh)
            .setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        disconnectView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh)
            .setOnClickListener {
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
        binding.rvDetail.layoutManager = CyroVoLinearLayoutManager(this)


        binding.rvDetail.addItemDecoration(
            CyroVoDividerDecoration(
                Color.parseColor("#F2F3F5"),
                SizeUtils.dp2px(0.75f),
                SizeUtils.dp2px(12f),
                0
            )
        )
        binding.rvDetail.adapter = detailAdapter

        binding.viewTrans.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        binding.imgMore.setOnClickListener(this)
        binding.rtvSend.setOnClickListener(this)

        // Caps the comment text at 200 characters.
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(200))

        // 7.倾听输入框弹出监听回调
        KeyboardUtils.registerSoftInputChangedListener(this) {
            // A height of zero or less means the keyboard closed. Reply state, text and hint
            // reset, so a later send is a plain comment, and the overlay and send button hide.
            if (it <= 0) {
                replyId = 0
                binding.etContent.setText("")
                binding.etContent.hint = "走心评论，说点好听的~"
                binding.viewTrans.gone()
                binding.rtvSend.gone()
            } else {
                binding.viewTrans.visible()
                binding.rtvSend.visible()
            }
        }


    }

    /**
     * Separate adapter for the header list in rvDetail; the comment list uses the adapter that
     * initAdapter gives the base class.
     */
    private val detailAdapter: DynamicListAdapter by lazy {
        DynamicListAdapter(this)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // A loaded detail also refreshes the comments, so both parts of the screen reload
        // together.
        viewModel.updateDetailSuccessMuLd.observe(this) {
            autoRefresh()
            updateDetailSuccess(it)
        }

        viewModel.updateDetailFailMuLd.observe(this) {
            updateDetailFail()
        }
        // A successful comment or reply closes the keyboard. Through the listener in initView,
        // that also clears replyId and the text before the comments reload.
        viewModel.commentDynamicMuLd.observe(this) {
            KeyboardUtils.hideSoftInput(binding.etContent)
            hideStatusLayout()
            autoRefresh()
        }

        viewModel.replyUserFromDynamicMuLd.observe(this) {
            KeyboardUtils.hideSoftInput(binding.etContent)
            hideStatusLayout()
            autoRefresh()

        }

    }


    override fun initData() {
        // The id is set on the view model before the first detail request.
        viewModel.topicId = extraTopicId
        viewModel.getDynamicDetail(extraTopicId)
    }

    override fun initLazyData() {

    }


    private fun updateDetailSuccess(model: AllCircleTopicList) {
        // The more button appears only when the current user wrote the post; nothing here hides it
        // again.
        if (User.userId() == model.userId) {
            binding.imgMore.visible()
        }


        binding.appbarDetail.visible()
        binding.linearError.gone()
        // The header list always holds exactly this one post.
        detailAdapter.setList(mutableListOf(model))
    }


    private fun updateDetailFail() {
        binding.appbarDetail.gone()
        binding.linearError.visible()
        // The listener is set again on each failure; a tap hides the status layout and retries the
        // detail load.
        binding.btnRefresh.setOnClickListener {
            hideStatusLayout()
            viewModel.getDynamicDetail(extraTopicId)
        }
    }


    private fun showDynamicBottomSheet() {
        val options = mutableListOf("删除帖子")
        dynamicBottomSheet.pushData(options)
        dynamicBottomSheet.show()
    }


    /**
     * Built once, on first use. Position 0, the only option, asks the view model to delete the
     * current post, and any pick dismisses the sheet.
     */
    private val dynamicBottomSheet: EasySelectBottomSheet by lazy {
        EasySelectBottomSheet(this).apply {
            setOnItemClickListener { adapter, view, position ->
                if (position == 0) {
                    viewModel.deleteDynamic(extraTopicId)
                }

                dismiss()
            }
        }
    }


    override fun onClick(v: View) {

        // when matches v against each bound view by equality, so each branch handles exactly one
        // control.
        when (v) {
            // 1.动态详情返回
            binding.imgBack -> {
                finish()
            }

            binding.viewTrans -> {
                KeyboardUtils.hideSoftInput(this)
            }

            binding.imgMore -> {
                showDynamicBottomSheet()
            }


            // 3.发送倾听
            binding.rtvSend -> {
                val content = binding.etContent.text.toString()
                // Empty text is ignored, though whitespace-only text is still sent; a positive
                // replyId sends a reply to that comment, otherwise a comment on the post.
                if (content.isNotEmpty()) {
                    if (replyId > 0) {
                        // 说明回复的是某个人
                        viewModel.replyUserFromDynamic(content, replyId, extraTopicId)
                    } else {
                        viewModel.commentDynamic(content, extraTopicId)
                    }

                }
            }
        }
    }


}
