/*
 * Shows an event screen with three tabbed fragment pages and a banner image above them that
 * follows the current tab. initTabAndPager builds the pager, the title strip and a scroll
 * listener, then jumps to the tab index passed through start. initData asks EventViewModel for
 * banner data, and the LiveData observer stores it in list and loads the image for whichever page
 * is current. Banner entry i belongs to tab i, so the image is chosen either when the data arrives
 * or when the pager scrolls.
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
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.adapter.PagerFragmentAdapter
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.loveplatform.databinding.ActivityEventBinding
import com.jalnotra.loveplatform.fragment.DailyRechargeFragment
import com.jalnotra.loveplatform.fragment.SuperBagFragment
import com.jalnotra.loveplatform.fragment.WeeklyMonthCardFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.viewmodel.EventViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class EventActivity : SusheBaseActivity<ActivityEventBinding, EventViewModel>() {

    /**
     * Read from the launching intent on first use; falls back to tab 0 when the screen was opened
     * without the extra.
     */
    private val extraPosition by lazy {
        intent.getIntExtra(EXTRA_POSITION, 0)
    }

    /**
     * Null until the banner LiveData first emits; the scroll listener reads it and does nothing
     * while it is null or empty.
     */
    private var list: List<FindBannersListBean>? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("活动")
        initTabAndPager()
    }

    override fun initData() {
        viewModel.eventBanner()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Handles the tab that is already showing when data arrives, since the scroll listener
        // returned early before list was set. If the list has fewer entries than the current
        // index, it[i] throws, the exception is caught and printed, and the banner is not made
        // visible here.
        viewModel.eventBannerMuLd.observe(this) {
            list = it
            try {
                when (binding.viewPager.currentItem) {
                    0 -> {
                        binding.shapeBanner.load(this, it[0].imgUrl)
                    }
                    1 -> {
                        binding.shapeBanner.load(this, it[1].imgUrl)
                    }
                    2 -> {
                        binding.shapeBanner.load(this, it[2].imgUrl)
                    }
                    else -> {
                    }
                }
                binding.shapeBanner.visible()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initTabAndPager() {
        val titles = arrayListOf<String>()
        titles.add("每日充值")
        titles.add("周卡月卡")
        titles.add("超值礼包")

        val fragments = arrayListOf<Fragment>()
        fragments.add(DailyRechargeFragment())
        fragments.add(WeeklyMonthCardFragment())
        fragments.add(SuperBagFragment())

        binding.viewPager.adapter = PagerFragmentAdapter(supportFragmentManager, titles).apply {
            setFragments(fragments)
        }
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        binding.viewPager.offscreenPageLimit = titles.size

        val commonNavigator = CommonNavigator(this).apply {
            // Adjust mode spreads the three titles evenly across the indicator width instead of
            // making the strip scroll.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView: SimplePagerTitleView =
                        ScaleTransitionPagerTitleView(context).apply {
                            text = titles[index]
                            textSize = 16f
                            normalColor = Color.parseColor("#AAAAAA")
                            selectedColor = Color.parseColor("#333333")
                            // Tapping a title only moves the pager; the title colours and the
                            // underline then follow through the ViewPagerHelper binding below.
                            setOnClickListener {
                                binding.viewPager.currentItem = index
                            }
                        }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context).apply {
                        // MODE_EXACTLY draws a line of the fixed 9dp lineWidth centred under each
                        // title instead of matching the title text width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = SizeUtils.dp2px(3f).toFloat()
                        lineWidth = SizeUtils.dp2px(9f).toFloat()
                        roundRadius = SizeUtils.dp2px(2f).toFloat()
                        // The accelerating start and decelerating end let the line stretch and
                        // then catch up while it slides between titles.
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(1.0f)
                        setColors(Color.parseColor("#FFA9C4"))
                    }
                    return indicator
                }
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // ViewPager reports the leftmost visible page as position, so while dragging from
                // tab 0 toward tab 1 it stays 0 and the banner switches only once tab 1 is
                // reached. The callback fires on every scroll frame, so the same URL can be loaded
                // several times during one swipe.
                if (list.isNullOrEmpty()) {
                    return
                }
                try {
                    when (position) {
                        0 -> {
                            binding.shapeBanner.load(this@EventActivity, list!![0].imgUrl)
                        }
                        1 -> {
                            binding.shapeBanner.load(this@EventActivity, list!![1].imgUrl)
                        }
                        2 -> {
                            binding.shapeBanner.load(this@EventActivity, list!![2].imgUrl)
                        }
                        else -> {
                        }
                    }
                    binding.shapeBanner.visible()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // Jumping to the start tab triggers the scroll listener; if list is still null at that
        // moment it returns early, and the observer picks this tab's image once the data arrives.
        // ViewPager clamps an index outside 0 to 2.
        binding.viewPager.currentItem = extraPosition
    }

    companion object {

        private val EXTRA_POSITION = "position"

        /**
         * position is annotated with Constant.EventIndex and selects the starting tab in fragment
         * order: 0 DailyRechargeFragment, 1 WeeklyMonthCardFragment, 2 SuperBagFragment.
         */
        fun start(context: Context, @Constant.EventIndex position: Int) {
            val intent = Intent(context, EventActivity::class.java)
            intent.putExtra(EXTRA_POSITION, position)
            context.startActivity(intent)
        }
    }
}
