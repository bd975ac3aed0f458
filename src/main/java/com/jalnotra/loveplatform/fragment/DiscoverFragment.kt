/*
 * Builds a swipeable three-tab page with a custom tab strip. The base fragment calls initView,
 * which applies the immersion bar to a spacer view and then runs initTabAndPager. That method
 * builds a titles list and a fragments list that must stay in the same order, hands both to the
 * pager adapter, and gives the same titles to a CommonNavigator that draws scaling tab labels and
 * a pink underline. ViewPagerHelper then links the pager and the indicator so each follows the
 * other.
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
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.FragmentDiscoverBinding
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DiscoverFragment: SusheBaseFragment<FragmentDiscoverBinding, SusheDefaultViewModel>() {
    /**
     * Returning false turns off the toolbar that the base fragment would otherwise show.
     */
    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.viewImmersion.setImmersionBar()
        initTabAndPager()
    }

    private fun initTabAndPager() {
        // Each index here must match the page at the same index in fragments below, so a new tab
        // needs an entry in both lists at the same position.
        val titles = arrayListOf<String>()
        titles.add(getString(R.string.app_main_tab_bar_discover))
        titles.add(getString(R.string.app_main_tab_bar_follow))
        titles.add(getString(R.string.discover_moments))

        val fragments = arrayListOf<Fragment>()
        fragments.add(DynamicListFragment.newInstanceDiscoverAll())
        fragments.add(DynamicListFragment.newInstanceDiscoverUser())
        fragments.add(GroupListFragment())
        // childFragmentManager ties the page fragments to this fragment's lifecycle rather than to
        // the activity's.
        binding.viewPager.adapter = PagerFragmentAdapter(childFragmentManager, titles).apply {
            setFragments(fragments)
        }

        // The limit counts pages on each side of the current one, so a value of 3 keeps all three
        // pages alive and switching tabs never rebuilds them.
        binding.viewPager.offscreenPageLimit = titles.size

        val commonNavigator = CommonNavigator(requireContext())

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ScaleTransitionPagerTitleView(context)
                pagerTitleView.text = titles[index]
                pagerTitleView.textSize = 16f
                pagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                pagerTitleView.selectedColor = Color.parseColor("#333333")
                // index is captured per title, so tapping the third label sets currentItem to 2.
                pagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the line is drawn at lineWidth (9dp) instead of stretching to
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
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

        // This passes pager scroll and selection events to the indicator, so the underline and
        // label scaling track a swipe as it happens.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
