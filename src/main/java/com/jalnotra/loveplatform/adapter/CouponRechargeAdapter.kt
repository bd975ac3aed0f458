/*
 * Shows coin recharge packages and starts a payment when one is tapped. A single PayDialog is
 * created lazily on the first click and shared by all rows. Each click rewires its callback to the
 * tapped package and then shows it. The callback passes the dialog's value, the package id and the
 * money to PayUtil.pay, and a successful payment is broadcast on EventBus.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.RechargeCoinList
import com.jalnotra.lib_service.pay.PayListener
import com.jalnotra.lib_service.pay.PayUtil
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.PayDialog
import com.jalnotra.loveplatform.utils.DataUtils
import org.greenrobot.eventbus.EventBus

class CouponRechargeAdapter(
    val baseFragment: SusheBaseFragment<*, *>
) :BaseQuickAdapter<RechargeCoinList, BaseViewHolder>(R.layout.item_coupon_recharge),
    LoadMoreModule {

    private val payDialog:PayDialog by lazy {
        PayDialog(context)
    }

    init {
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemClickListener
            }
            val item = getItem(position)
            // The callback is replaced on every click so that it captures the item of the latest
            // tap. Keeping an earlier callback would pay for whichever package was tapped before.
            payDialog.callback = {
                PayUtil.pay((baseFragment.activity as BaseActivity<*, *>),it,item.id,1,item.money,object : PayListener {

                    override fun onPaySuccess(message: String) {
                        message.showToast()
                        // On success the message is toasted and an EventMessage with code 1006 is
                        // posted to the default EventBus for subscribers. Cancel and fail only
                        // toast their message.
                        EventBus.getDefault().post(EventMessage<Any>(1006))
                    }
                    override fun onPayCancel(message: String) {
                        message.showToast()
                    }
                    override fun onPayFail(code: String, message: String?) {
                        message.showToast()
                    }

                })
            }
            payDialog.showPopupWindow()
        }
    }

    override fun convert(holder: BaseViewHolder, item: RechargeCoinList) {
        holder.getView<AppCompatImageView>(R.id.img_icon).load(context = context, url = item.imgUrl)
        // The coin count is shown with a fixed suffix appended, so coin 50 gives "50" followed by
        // that text. The price goes through DataUtils.getMoneyNum rather than being printed raw.
        holder.setText(R.id.tv_money_num,"${item.coin}影券")
        holder.setText(R.id.tv_money,DataUtils.getMoneyNum(item.money))
    }

}
