/*
 * Builds the home theatre screen: a header with the user's avatar and a wallet button, a
 * three-page pager under a tab strip, and a floating event entry. The avatar click does not open
 * anything itself; it posts an EventBus message. The wallet button starts WalletActivity.
 * initTabAndPager fills the pager from parallel lists of titles and fragments, then binds a
 * CommonNavigator tab strip to it, so swipes move the indicator and tab taps move the pager.
 * initData asks the server whether the event is on and shows or hides the floating entry from that
 * answer.
 */
package com.jalnotra.loveplatform.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.adapter.PagerFragmentAdapter
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.setImmersionBar
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.ShowDrawer
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.lib_service.web.CommonWebDialog
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.databinding.FragmentLoveBinding
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus

/**
 * 首页剧场：推荐 / 排行 / 直播三页，头像打开侧边栏，右上角进入钱包，活动入口浮在右下角
 */
class LoveFragment : SusheBaseFragment<FragmentLoveBinding, SusheDefaultViewModel>() {

    override fun enabledVisibleToolBar(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.viewImmersion.setImmersionBar()
        // The avatar is read from User once, when the view is built; nothing here reloads it
        // later.
        binding.ivUserIcon.load(requireContext(), User.avatar())
        // HomeActivity opens its drawer on event 1005
        binding.ivUserIcon.setOnClickListener {
            EventBus.getDefault().post(EventMessage(1005, ShowDrawer(true)))
        }
        binding.ivWallet.setOnClickListener {
            WalletActivity.start(requireContext())
        }
        initTabAndPager()
    }

    /**
     * The floating event entry shows while the server's event is on (state 1); a tap opens its page.
     */
    override fun initData() {
        // A null entry compares unequal to 1 and hides the view. The failure callback is empty, so
        // an error leaves the entry as the layout set it, with no click handler.
        lifecycleScope.netLaunch(async = { AppRepository.activityEntry() }, success = { entry, _ ->
            binding.ivGif.isVisible = entry?.state == 1
            binding.ivGif.setOnClickListener {
                // The host activity must be a BaseActivity for this cast to hold. The href is read
                // at tap time from the entry captured on success.
                CommonWebDialog(requireActivity() as BaseActivity<*, *>, entry!!.href).show()
            }
        }, fail = { _, _ -> })
    }

    private fun initTabAndPager() {
        // Titles and fragments share one order: tab i shows page i.
        val titles = arrayListOf("推荐", "排行", "直播")
        val fragments = arrayListOf<Fragment>()
        fragments.add(RecommendListFragment())
        fragments.add(RankInfoFragment())
        fragments.add(LiveFragment())
        // childFragmentManager is used because the pages live inside this fragment, so they follow
        // its lifecycle.
        binding.viewPager.adapter = PagerFragmentAdapter(childFragmentManager, titles).apply {
            setFragments(fragments)
        }
        // With three pages and a limit of 3, each page is at most two steps from any other, so all
        // three are kept once created instead of being destroyed when far off screen.
        binding.viewPager.offscreenPageLimit = titles.size

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The count comes from titles, so the tab strip always has as many titles as the pager
            // has pages.
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ScaleTransitionPagerTitleView(context)
                pagerTitleView.text = titles[index]
                pagerTitleView.textSize = 16f
                pagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                pagerTitleView.selectedColor = Color.parseColor("#333333")
                // A tap only sets the pager's current item; the indicator follows through the
                // ViewPagerHelper binding below.
                pagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, 9 dp, instead of stretching it to the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dp2px scales by screen density; for example, 3 dp becomes 6 px at density 2.
                indicator.lineHeight = SizeUtils.dp2px(3.0f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9.0f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(2.0f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // The binding forwards the pager's scrolling and selection to the tab strip, which drives
        // each title's enter, leave, select and deselect callbacks.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
