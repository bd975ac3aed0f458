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
        binding.clNotice.setOnClickListener(this)
        binding.clReply.setOnClickListener(this)
        binding.clLike.setOnClickListener(this)
        binding.clFans.setOnClickListener(this)
    }

    /**
     * Counts are reloaded whenever the tab shows, including on return from a list screen.
     */
    override fun onVisible() {
        viewModel.getMessageRedPoint()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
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
     * Opening a row clears that row's unread count on the server.
     */
    override fun onClick(v: View) {
        if (DoubleClickUtil.getInstance().isInvalidClick) return
        when (v) {
            binding.clNotice -> {
                viewModel.clear { AppRepository.clearNews() }
                NoticeListActivity.start(requireContext())
            }
            binding.clReply -> {
                viewModel.clear { AppRepository.clearReply() }
                ReplyListActivity.start(requireContext())
            }
            binding.clLike -> {
                viewModel.clear { AppRepository.clearSupport() }
                LikeListActivity.start(requireContext())
            }
            binding.clFans -> {
                viewModel.clear { AppRepository.clearFocus() }
                FansListActivity.start(requireContext())
            }
        }
    }

    class MessageViewModel : SusheBaseViewModel() {
        val redPointMuLd = MutableLiveData<RedPointEntity>()

        fun getMessageRedPoint() {
            viewModelScope.netLaunch(async = {
                AppRepository.messageRedPoint()
            }, success = { data: RedPointEntity?, _ ->
                data?.let { redPointMuLd.value = it }
            }, fail = { _, msg ->
                showToast(msg)
            })
        }

        fun clear(request: suspend () -> BaseResponse<Any>) {
            viewModelScope.netLaunch(async = request, success = { _: Any?, _ -> }, fail = { _, msg ->
                showToast(msg)
            })
        }
    }
}
