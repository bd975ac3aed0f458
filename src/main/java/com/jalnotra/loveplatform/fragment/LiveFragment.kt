/*
 * Builds a screen with two tabs over a view pager, both pages being LiveListFragment, plus a tab
 * strip that follows the pager. The pager adapter receives the titles and fragments. The
 * CommonNavigator adapter builds one scaling title view per title and a single line indicator.
 * ViewPagerHelper.bind feeds the pager's scroll and page changes to the strip, and tapping a title
 * sets the pager's current item, which links the two in the other direction.
 */
package com.jalnotra.loveplatform.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.adapter.PagerFragmentAdapter
import com.cyrovo.lib_core.ext.setImmersionBar
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.databinding.FragmentLiveBinding
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.viewmodel.LiveViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class LiveFragment : SusheBaseFragment<FragmentLiveBinding, LiveViewModel>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.viewImmersion.setImmersionBar()
        initTabAndPager()
    }

    private fun initTabAndPager() {
        val titleList = ArrayList<String>()
        titleList.add("直播")
        titleList.add("回看")

        // Each tab gets its own LiveListFragment instance; this list must match titleList in order
        // and size, because the pager and the navigator both index by position.
        val fragments = ArrayList<Fragment>()
        fragments.add(LiveListFragment())
        fragments.add(LiveListFragment())
        binding?.viewPager?.adapter =
            PagerFragmentAdapter(childFragmentManager, titleList).apply {
                setFragments(fragments)
            }
        // Set to the page count, 2, so neither page is destroyed when the user switches tabs.
        binding?.viewPager?.offscreenPageLimit = titleList.size
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.setOnClickListener {
                    binding?.viewPager?.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth set below, 9 dp, instead of
                // stretching it to the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = SizeUtils.dp2px(3f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
                // Because the start edge accelerates and the end edge decelerates, the line
                // stretches and then shrinks as it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }

        binding?.magicIndicator?.navigator = commonNavigator
        ViewPagerHelper.bind(binding?.magicIndicator, binding?.viewPager)
    }

}
