/*
 * Shows gift packs, each with a nested horizontal list of its props, and makes the buy button act
 * by the pack's state. State 1 only toasts, state 2 claims the pack through AppRepository and
 * marks the row claimed in place, and state 3 opens a payment dialog whose result is handed to
 * PayUtil. A successful payment reloads the whole list through the fragment's view model, while a
 * claim updates only its own row. The host fragment supplies the coroutine scope, the loading
 * dialog, the activity and the view model, so its viewModel must be a SuperBagViewModel and its
 * activity a BaseActivity.
 */
package com.jalnotra.loveplatform.adapter

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.GiftPackList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.pay.PayListener
import com.jalnotra.lib_service.pay.PayUtil
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.PayDialog
import com.jalnotra.loveplatform.viewmodel.SuperBagViewModel

class SuperBagAdapter(private val baseFragment: SusheBaseFragment<*,*>) :
    BaseQuickAdapter<GiftPackList, BaseViewHolder>(R.layout.item_super_bag) {


    /**
     * Built on first payment and then reused; each state-3 click replaces its callback, so a
     * payment always uses the pack that was clicked last.
     */
    private val payDialog: PayDialog by lazy { PayDialog(context) }

    init {
        // Without this registration the child click listener below never fires for tv_buy.
        addChildClickViewIds(R.id.tv_buy)
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            if (view.id == R.id.tv_buy) {
                // States other than 1, 2 and 3 do nothing.
                when (item.state) {
                    1 -> showToast(R.string.received)
                    2 -> {
                        //领取
                        receive(item, position)
                    }

                    3 -> {
                        // Whatever value the dialog passes back is forwarded unchanged as
                        // PayUtil's second argument.
                        payDialog.callback = {
                            PayUtil.pay(
                                baseFragment.activity as BaseActivity<*, *>,
                                it,
                                item.giftPackId,
                                item.goodsType,
                                item.money,
                                object : PayListener {
                                    // A payment reloads the list: the server says what the pack's
                                    // row shows now.
                                    override fun onPaySuccess(message: String) {
                                        showToast(message)
                                        (baseFragment.viewModel as SuperBagViewModel).getList()
                                    }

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

    override fun convert(holder: BaseViewHolder, item: GiftPackList) {

        val rvSuper = holder.getView<RecyclerView>(R.id.rv_super)


        holder.setText(R.id.tv_title, item.title.safe())
        holder.setText(R.id.tv_desc, item.remark.safe())
        holder.setText(R.id.tv_show, item.isShow.safe())

        // State 1 gets a fixed label, so a row marked claimed locally by receive reads as claimed
        // without a reload.
        holder.setText(R.id.tv_buy, if (item.state == 1) "已领取" else item.button.safe())

        rvSuper.layoutManager = CyroVoLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
        // Recycled holders keep their decorations, so without this check every rebind would add
        // another 5 dp spacing.
        if (rvSuper.itemDecorationCount == 0) rvSuper.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(5f)))
        // A fresh child adapter is built on every bind and filled from this pack's propList.
        val mAdapter = SuperBagGiftAdapter()
        mAdapter.setList(item.propList)
        rvSuper.adapter = mAdapter

    }

    /**
     * Sets state to 1 and refreshes the row only after the server call succeeds; on success and on
     * failure alike, the loading dialog is hidden. The position is the one captured at click time.
     */
    private fun receive(item: GiftPackList, position: Int) {

        baseFragment.lifecycleScope.netLaunch(
            before = {
                baseFragment.showLoadingDialog()
            },
            async = {
                AppRepository.getGiftPack(item.giftPackId)
            },
            success = { _, _ ->
                baseFragment.hideLoadingDialog()
                showToast("领取成功")
                item.state = 1
                notifyItemChanged(position)
            },
            fail = { _, message ->
                baseFragment.hideLoadingDialog()
                showToast(message)
            }
        )
    }


}
