/*
 * Shows a list of daily recharge reward tiers. Each row has a title, a button label that depends
 * on the row's state, a record text and a horizontal strip of gift items. Tapping the button
 * branches on the item's state: 1 shows an already-received toast, 2 asks the server for the
 * reward, and 3 opens the wallet screen. A successful claim sets the item's state to 1 in memory
 * and rebinds only that row, so the label updates without reloading the list. The hosting fragment
 * supplies the coroutine scope and the loading dialog.
 */
package com.jalnotra.loveplatform.adapter

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.DailyRechargeList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.utils.DataUtils

class DailyRechargeAdapter(private val baseFragment: SusheBaseFragment<*, *>) :
    BaseQuickAdapter<DailyRechargeList, BaseViewHolder>(R.layout.item_daily_recharge, null) {
    init {
        // The button id must be registered here, or the child click listener below never fires for
        // it.
        addChildClickViewIds(R.id.tv_recharge)

        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)

            when(view.id){
                R.id.tv_recharge ->{
                    // Any state other than 1, 2 or 3 falls through and does nothing.
                    when(item.state){
                        //1已领取,2领取,3充值
                        1 -> showToast(R.string.received)
                        2 -> receive(item,position)
                        3 -> WalletActivity.start(context)
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: DailyRechargeList) {
        val rvGift = holder.getView<RecyclerView>(R.id.rv_gift)
        holder.setText(R.id.tv_title,item.name.safe())
        // The label comes from DataUtils.isPayState for the current state, so it changes once a
        // claimed row is rebound.
        holder.setText(R.id.tv_recharge,DataUtils.isPayState(item.state))
        holder.setText(R.id.tv_record,item.isShow.safe())

        // A new layout manager and gift adapter are set on every bind because holders are recycled
        // between rows with different gift lists.
        rvGift.layoutManager = CyroVoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The count check stops a recycled holder from stacking another 5dp spacing decoration on
        // each bind.
        if (rvGift.itemDecorationCount == 0) rvGift.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(5f)) )
        val giftAdapter = DailyRechargeGiftAdapter()
        giftAdapter.setList(item.propList)
        rvGift.adapter = giftAdapter
    }

    /**
     * The request runs in the fragment's lifecycleScope, and the loading dialog is hidden on both
     * success and failure.
     */
    private fun receive(item:DailyRechargeList,position: Int){
        //领取
        baseFragment.lifecycleScope.netLaunch(
            before = {
                baseFragment.showLoadingDialog()
            },
            async = {
                AppRepository.getDailyRechargeGift(item.dailyRechargeId)
            },
            success = { _, _ ->
                baseFragment.hideLoadingDialog()
                showToast("领取成功")
                item.state = 1
                notifyItemChanged(position)
            },
            fail = { _, msg ->
                baseFragment.hideLoadingDialog()
                showToast(msg)
            }
        )
    }
}
