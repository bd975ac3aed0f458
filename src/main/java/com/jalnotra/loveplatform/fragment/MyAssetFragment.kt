/*
 * Shows the user's assets as three swipeable pages with a tab strip above them. initView builds
 * the fragment list and pager adapter, then a CommonNavigator whose adapter draws one title per
 * entry and a short pink line under the selected one. Finally it binds the indicator and the pager
 * so tapping and swiping stay in sync. Immersion is switched off for this screen through the base
 * class hook.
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
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.FragmentMyAssetBinding
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *@description： 我的资产
 */
class MyAssetFragment : SusheBaseFragment<FragmentMyAssetBinding, SusheDefaultViewModel>() {

    /**
     * Returning false opts this screen out of the base class's immersion handling; unlike
     * MineFragment, it sets no status bar spacer.
     */
    override fun enabledImmersion(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initTabAndPager()
    }

    private fun initTabAndPager() {
        // Titles pair by position with the fragments below, so the first title goes with
        // AssetGiftListFragment, the second with AssetPropsListFragment and the third with
        // AssetMovieListFragment.
        val titles = arrayListOf("礼物", "道具", "专属影券")
        val fragments = arrayListOf<Fragment>()
        fragments.add(AssetGiftListFragment())
        fragments.add(AssetPropsListFragment())
        fragments.add(AssetMovieListFragment())
        binding.viewPager.adapter = PagerFragmentAdapter(childFragmentManager, titles).apply {
            setFragments(fragments)
        }
        // A limit of 3 with three pages keeps every page's fragment from being destroyed while the
        // user swipes between tabs.
        binding.viewPager.offscreenPageLimit = titles.size
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context).apply {
                    this.text = titles[index]
                    // Titles here are 14sp, smaller than the 16sp used by MineFragment's tabs.
                    // They are grey when unselected and dark when selected.
                    this.textSize = 14f
                    this.setNormalColor(Color.parseColor("#AAAAAA"))
                    this.setSelectedColor(Color.parseColor("#333333"))
                    this.setOnClickListener {
                        // Tapping a title jumps the pager to that index; swipes reach the
                        // indicator through ViewPagerHelper.bind.
                        binding.viewPager.currentItem = index
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The indicator is a 9dp by 2dp line with 1.5dp rounded ends. dp2px converts each
                // value to pixels for the current screen density.
                indicator.lineHeight = SizeUtils.dp2px(2f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(1.5f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }

        // 切换选项
        binding.magicIndicator.navigator = commonNavigator
        // 绑定MagicIndicator和ViewPager
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
