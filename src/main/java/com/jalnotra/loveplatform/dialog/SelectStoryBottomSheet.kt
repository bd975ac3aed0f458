/*
 * Shows a bottom sheet where two tabs switch one ViewPager between a film list and a side-story
 * list. A MagicIndicator tab strip is bound to that pager. The ids both pages need come from the
 * fragment arguments, which the getters read again on every access. initView builds the pager and
 * tabs, initData registers the sheet with EventBus, and onDestroyView unregisters it, so events
 * reach the sheet only between those two calls. An event with code 1011 closes the sheet.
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
import com.cyrovo.lib_core.dialog.bottom_sheet.BaseBottomSheetDialogFragment
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.BottomSheetSelectStoryBinding
import com.jalnotra.loveplatform.fragment.FilmListFragment
import com.jalnotra.loveplatform.fragment.SideStoryListFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bottom sheet with two tabs over one pager. Both pages are built from storyId; the film page also
 * receives coin and reaches this sheet as its parent.
 */
class SelectStoryBottomSheet() : BaseBottomSheetDialogFragment<BottomSheetSelectStoryBinding, SusheDefaultViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int, coin: Int) : this() {
        // The keys written here must match the keys the getters below read, or those getters
        // quietly return 0.
        arguments = Bundle().apply { putInt("storyId", storyId); putInt("coin", coin) }
    }
    /**
     * requireArguments throws if the sheet was built with the empty constructor and no arguments
     * were set later; Bundle.getInt returns 0 when a key is absent.
     */
    private val storyId get() = requireArguments().getInt("storyId")
    private val coin get() = requireArguments().getInt("coin")

    /**
     * Fixed sheet height of 200dp, converted to pixels for the base class.
     */
    override fun initSheetHeight(): Int {
        return SizeUtils.dp2px(200f)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        initTabAndPager()
    }

    override fun initData() {
        // EventBus throws if the same instance is registered twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN thread mode makes dismiss run on the UI thread whatever thread posted the event; any
     * code other than 1011 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any?>) {
        when (eventMessage.code) {
            1011 -> dismiss()
        }
    }

    override fun onDestroyView() {
        // Unregistering here stops events from reaching a sheet whose view no longer exists.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initTabAndPager() {
        // Titles and fragments are matched by index, so index 0 shows the film list and index 1
        // the side stories; the two lists must keep the same order and length.
        val mDataList = mutableListOf<String>().apply {
            add("正片")
            add("番外")
        }

        val mFragmentList = mutableListOf<Fragment>().apply {
            // The film page is the only one that gets coin.
            add(FilmListFragment(this@SelectStoryBottomSheet.storyId, this@SelectStoryBottomSheet.coin))
            add(SideStoryListFragment(this@SelectStoryBottomSheet.storyId))
        }

        binding.viewPager.adapter = PagerFragmentAdapter(childFragmentManager, mDataList).apply {
            this.fragments = mFragmentList
        }

        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds the page that is off screen.
        binding.viewPager.offscreenPageLimit = mDataList.size

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the title list, so the tabs always match the pager
                // pages.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                // Tapping a tab moves the pager; the bind call below carries pager scrolls back to
                // the indicator.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 9dp lineWidth instead of matching the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = SizeUtils.dp2px(3f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page-selection callbacks to the indicator, so the line
        // follows swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
