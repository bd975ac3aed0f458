/*
 * Shows the wallet screen: a coin balance plus a two-page pager (coupon recharge and my assets)
 * driven by a MagicIndicator tab strip. initData asks WalletViewModel for user data and registers
 * the activity on the default EventBus, and onDestroy unregisters it. Each user-info value the
 * view model posts to updateUserInfoMuLd is written into the balance text. An EventBus message
 * with code 1006 repeats the same request, so the balance refreshes through the same observer.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.adapter.PagerFragmentAdapter
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.loveplatform.databinding.ActivityWalletBinding
import com.jalnotra.loveplatform.fragment.CouponRechargeFragment
import com.jalnotra.loveplatform.fragment.MyAssetFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.viewmodel.WalletViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * 钱包
 */
class WalletActivity : SusheBaseActivity<ActivityWalletBinding, WalletViewModel>() {

    companion object {

        /**
         * No new-task flag is added, so callers are expected to pass an Activity context rather
         * than an application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, WalletActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("我的钱包")
        // 初始化Tab和ViewPager
        initTabAndPager()
    }

    /**
     * EventBus throws if the same subscriber registers twice, so this must run once per activity
     * instance and stay paired with the unregister in onDestroy.
     */
    override fun initData() {
        viewModel.getUserData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to an activity
        // that is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        // The observer is tied to this activity's lifecycle, and every posted value replaces the
        // balance text with its coin field. Both the first load and each 1006 refresh end up here.
        viewModel.updateUserInfoMuLd.observe(this) {
            binding.tvWalletNum.text = it.coin.toString()
        }
    }

    /**
     * 初始化Tab和ViewPager
     */
    private fun initTabAndPager() {
        // Titles and fragments are matched by index: 0 is coupon recharge and 1 is my assets.
        // titleList.size also sets the tab count and the offscreen limit, so both lists must grow
        // together.
        val titleList = ArrayList<String>()
        titleList.add("影券充值")
        titleList.add("我的资产")

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(CouponRechargeFragment())
        fragmentList.add(MyAssetFragment())

        // 创建VP适配器
        binding.viewPager.adapter =
            PagerFragmentAdapter(supportFragmentManager, titleList).apply {
                setFragments(fragmentList)
            }
        // With two pages and a limit of 2, both fragments stay alive when the user switches tabs
        // instead of being rebuilt.
        binding.viewPager.offscreenPageLimit = titleList.size

        // 创建指示器
        val commonNavigator = CommonNavigator(this).apply {
            // The navigator asks this adapter for one title view per entry in titleList and for a
            // single shared indicator line.
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titleList.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    ScaleTransitionPagerTitleView(context).apply {
                        text = titleList[index]
                        textSize = 16f
                        normalColor = Color.parseColor("#AAAAAA")
                        selectedColor = Color.parseColor("#333333")
                        // Tapping a title moves the pager to that index. ViewPagerHelper.bind then
                        // carries the change back to the indicator.
                        setOnClickListener { binding.viewPager.currentItem = index }
                    }

                override fun getIndicator(context: Context): IPagerIndicator =
                    LinePagerIndicator(context).apply {
                        // MODE_EXACTLY keeps the line at the fixed lineWidth instead of the title
                        // width. dp2px turns the dp sizes into pixels, so at density 3 the 9dp
                        // width becomes 27px and the 3dp height becomes 9px.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = SizeUtils.dp2px(3f).toFloat()
                        lineWidth = SizeUtils.dp2px(9f).toFloat()
                        roundRadius = SizeUtils.dp2px(2f).toFloat()
                        // The start and end edges of the line use different easing while the pager
                        // scrolls, so the line stretches and then settles.
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(1.0f)
                        setColors(Color.parseColor("#FFA9C4"))
                    }
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator so the tabs follow
        // swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Runs on the main thread, so the view model call and the resulting UI update start there.
     * Only code 1006 is handled; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            1006 -> {
                // 刷新个人资产
                viewModel.getUserData()
            }
        }
    }
}
