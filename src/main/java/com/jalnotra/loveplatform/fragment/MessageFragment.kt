/*
 * Shows four message rows (notices, replies, likes and new fans), each with an unread count from
 * the server. MessageViewModel loads the counts into redPointMuLd. The observer writes them to the
 * four badges and re-posts them on EventBus. Opening a row stores that row's clear request in
 * opened and starts its list screen. When the tab shows again, onVisible sends the stored request,
 * and the view model reloads the counts once it succeeds.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.RedPointEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.FansListActivity
import com.jalnotra.loveplatform.activity.LikeListActivity
import com.jalnotra.loveplatform.activity.NoticeListActivity
import com.jalnotra.loveplatform.activity.ReplyListActivity
import com.jalnotra.loveplatform.databinding.FragmentMessageBinding
import org.greenrobot.eventbus.EventBus

/**
 * 消息中心：系统通知、回复、点赞、新增粉丝，每行带未读数
 */
class MessageFragment : SusheBaseFragment<FragmentMessageBinding, MessageFragment.MessageViewModel>(), View.OnClickListener {

    override fun enabledVisibleToolBar(): Boolean = true

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle(R.string.app_main_tab_bar_msg)
        // All four rows share this fragment as their listener; onClick tells them apart by
        // comparing the clicked view.
        binding.clNotice.setOnClickListener(this)
        binding.clReply.setOnClickListener(this)
        binding.clLike.setOnClickListener(this)
        binding.clFans.setOnClickListener(this)
    }

    /** The clear call of the row opened last, sent on return so that the list showed what was new. */
    private var opened: (suspend () -> BaseResponse<Any>)? = null

    /**
     * Counts are reloaded whenever the tab shows; on return from a list screen, after its row is marked read.
     */
    override fun onVisible() {
        // When nothing was opened, the elvis branch returns the Unit result of getMessageRedPoint,
        // so this one line both loads the counts and ends the method.
        val clear = opened ?: return viewModel.getMessageRedPoint()
        // Cleared before sending, so a later onVisible without a new click only reloads counts
        // instead of clearing the same row again.
        opened = null
        viewModel.clear(clear)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observing with viewLifecycleOwner means only the current view's badges are written.
        viewModel.redPointMuLd.observe(viewLifecycleOwner) {
            binding.msgViewNotice.show(it.newsRedpoints)
            binding.msgViewReply.show(it.replyRedpoints)
            binding.msgViewLike.show(it.supportRedpoints)
            binding.msgViewFans.show(it.fansRedpoints)
            // HomeActivity updates the dot on the message tab
            EventBus.getDefault().post(EventMessage(1004, it))
        }
    }

    /**
     * Opening a row clears that row's unread count on the server once the user is back.
     */
    override fun onClick(v: View) {
        // A click that DoubleClickUtil rejects is dropped before any row is opened or any request
        // is stored.
        if (DoubleClickUtil.getInstance().isInvalidClick) return
        when (v) {
            binding.clNotice -> {
                // Only the lambda is stored here; no request runs until onVisible.
                opened = { AppRepository.clearNews() }
                NoticeListActivity.start(requireContext())
            }
            binding.clReply -> {
                opened = { AppRepository.clearReply() }
                ReplyListActivity.start(requireContext())
            }
            binding.clLike -> {
                opened = { AppRepository.clearSupport() }
                LikeListActivity.start(requireContext())
            }
            binding.clFans -> {
                opened = { AppRepository.clearFocus() }
                FansListActivity.start(requireContext())
            }
        }
    }

    class MessageViewModel : SusheBaseViewModel() {
        val redPointMuLd = MutableLiveData<RedPointEntity>()

        fun getMessageRedPoint() {
            // A null body posts nothing, so the badges keep their last counts; a failure only
            // toasts.
            viewModelScope.netLaunch(async = {
                AppRepository.messageRedPoint()
            }, success = { data: RedPointEntity?, _ ->
                data?.let { redPointMuLd.value = it }
            }, fail = { _, msg ->
                showToast(msg)
            })
        }

        fun clear(request: suspend () -> BaseResponse<Any>) {
            // A successful clear reloads the counts, so badges and the tab dot change only after
            // the server confirms. A failed clear toasts and leaves the old counts showing.
            viewModelScope.netLaunch(async = request, success = { _: Any?, _ -> getMessageRedPoint() }, fail = { _, msg ->
                showToast(msg)
            })
        }
    }
}
