/*
 * Shows each weekly or monthly card as a row and reacts to its button according to the item's
 * state. convert fills in the row, and DataUtils turns the state into the button text and the
 * money shown. A button click branches on the state: 1 only shows a toast, 2 claims the gift
 * through receive and updates that row in place, and 3 opens the shared PayDialog, whose callback
 * starts PayUtil.pay. A successful payment reloads the whole list through the fragment's view
 * model. The fragment must sit in a BaseActivity, and its viewModel must be a
 * WeeklyMonthCardViewModel, because both are cast without checks.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.WeekMonthCardList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.pay.PayListener
import com.jalnotra.lib_service.pay.PayUtil
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.PayDialog
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.viewmodel.WeeklyMonthCardViewModel

/**
 * 周月卡
 */
class WeeklyMonthCardAdapter(private val baseFragment: SusheBaseFragment<*, *>) :
    BaseQuickAdapter<WeekMonthCardList, BaseViewHolder>(R.layout.item_weekly_month_card) {

    /**
     * One dialog is created on the first paying click and then reused, so reading context is put
     * off until the list is on screen.
     */
    private val payDialog by lazy { PayDialog(context) }

    init {
        // Only ids registered here reach the child-click listener below.
        addChildClickViewIds(R.id.tv_get)
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            if (view.id == R.id.tv_get) {
                // Any state other than 1, 2 or 3 makes the click do nothing.
                when (item.state) {
                    1 -> {
                        showToast("已领取")
                    }
                    2 -> {
                        receive(item, position)
                    }
                    3 -> {
                        // Each paying click replaces the callback, so the dialog always pays for
                        // the item clicked last. The value the dialog hands over goes to
                        // PayUtil.pay as its second argument.
                        payDialog.callback = {
                            PayUtil.pay(baseFragment.activity as BaseActivity<*, *>,
                                it,
                                item.goodsId,
                                item.goodsType,
                                item.money,
                                object : PayListener {
                                    // A payment reloads the list: the server says whether the card
                                    // now runs.
                                    override fun onPaySuccess(message: String) {
                                        showToast(message)
                                        (baseFragment.viewModel as WeeklyMonthCardViewModel).getList()
                                    }

                                    // A cancel or a failure only shows the message, so the list
                                    // keeps its old states.
                                    override fun onPayCancel(message: String) {
                                        showToast(message)
                                    }

                                    override fun onPayFail(code: String, message: String?) {
                                        showToast(message)
                                    }
                                }
                                )
                        }
                        payDialog.showPopupWindow()
                    }
                }
            }
        }
    }

    /**
     * Nullable texts pass through safe() before display. The button label and the money text both
     * depend on state, so changing state and rebinding updates them together.
     */
    override fun convert(holder: BaseViewHolder, item: WeekMonthCardList) {
        holder.getView<AppCompatImageView>(R.id.img_image).load(context, item.imgUrl)
        holder.setText(R.id.tv_month_title, item.title.safe())
        holder.setText(R.id.tv_month_content, item.remark.safe())
        holder.setText(R.id.tv_left, item.isShow.safe())
        holder.setText(R.id.tv_get, DataUtils.isPayCardState(item.state))
        holder.setText(R.id.tv_money, DataUtils.showMoney(item.state, item.money))
    }


    /**
     * 领取
     */
    private fun receive(item: WeekMonthCardList, position: Int) {
        // The loading dialog is hidden on both the success and the fail path. On success, state
        // becomes 1 locally and only this position is rebound. The next click on it then gives the
        // already-claimed toast without asking the server again.
        baseFragment.lifecycleScope.netLaunch(before = {
            baseFragment.showLoadingDialog()
        }, async = {
            AppRepository.getWeekMonthCardGift(item.cardId)
        }, success = { _, _ ->
            baseFragment.hideLoadingDialog()
            showToast("领取成功")
            item.state = 1
            notifyItemChanged(position)
        }, fail = { _, errorMsg ->
            baseFragment.hideLoadingDialog()
            showToast(errorMsg)
        })
    }
}
