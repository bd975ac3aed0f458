/*
 * A bottom sheet 480dp tall that holds a two-tab ViewPager, with one page per fragment and both
 * pages built for the same `actorId`. A MagicIndicator strip of scaling titles with a short line
 * indicator stays in sync with the pager in both directions. The constructor arguments are kept in
 * the arguments bundle and read back through getters. So the no-argument constructor only works
 * when the system restores arguments that were set earlier.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.adapter.PagerFragmentAdapter
import com.cyrovo.lib_core.dialog.dialog_fragment.BaseDialogFragment
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.BottomSheetActorCheerBinding
import com.jalnotra.loveplatform.fragment.ActorCallFollowFragment
import com.jalnotra.loveplatform.fragment.ActorRewardFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class CheerActorBottomSheet() :
    BaseDialogFragment<BottomSheetActorCheerBinding, SusheDefaultViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(actorId: Int, position: Int) : this() {
        arguments = Bundle().apply { putInt("actorId", actorId); putInt("position", position) }
    }
    /**
     * Reads the bundle again on every access. It throws if the arguments were never set and gives
     * 0 if the key is missing.
     */
    private val actorId get() = requireArguments().getInt("actorId")
    private val position get() = requireArguments().getInt("position")

    override fun initHeight(): Int {
        return SizeUtils.dp2px(480f)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        initTabAndPager()
    }

    private fun initTabAndPager() {
        // Titles and fragments are matched by index: title 0 goes with the call/follow page and
        // title 1 with the reward page. The navigator's count comes from `mTitles.size`, so both
        // lists must keep the same length and order.
        val mTitles = ArrayList<String>()
        mTitles.add("撩一下")
        mTitles.add("真爱榜")
        val mFragments = ArrayList<Fragment>()
        val actorCallFollowFragment =
            ActorCallFollowFragment(
                actorId
            )
        val actorRewardFragment =
            ActorRewardFragment(
                actorId
            )
        mFragments.add(actorCallFollowFragment)
        mFragments.add(actorRewardFragment)
        // Uses the child fragment manager because the pages live inside this dialog fragment,
        // which ties their lifecycle to the dialog.
        val adapter = PagerFragmentAdapter(childFragmentManager, mTitles)
        adapter.setFragments(mFragments)
        binding.viewPager.adapter = adapter
        // With two titles the limit is 2, so both pages stay alive and switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = mTitles.size
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = mTitles[index]
                titleView.textSize = 16f
                titleView.normalColor = Color.parseColor("#AAAAAA")
                titleView.selectedColor = Color.parseColor("#333333")
                // Tapping a title moves the pager. The reverse direction, where a swipe moves the
                // strip, comes from the `ViewPagerHelper.bind` call after the navigator is
                // attached.
                titleView.setOnClickListener { binding.viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed `lineWidth` of 9dp, whatever the width
                // of the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = SizeUtils.dp2px(3f).toFloat()//设置高度
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()//设置宽度
                indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()//设置圆角
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))//指示器颜色
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // Picks the opening tab, for example 1 for the second page. It runs after binding, so the
        // indicator also starts on that tab. ViewPager clamps values outside 0..1 to the nearest
        // page.
        binding.viewPager.currentItem = position
    }
}
