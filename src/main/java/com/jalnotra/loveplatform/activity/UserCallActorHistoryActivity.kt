/*
 * Shows a performer's support history screen. Its header has the avatar, name and total hot value
 * taken from the object that start passes in. Below the header, two tabs hold ActorRewardFragment
 * and UserCallActorHistoryFragment, both keyed by the performer's id. A MagicIndicator
 * CommonNavigator draws the tab titles and a line indicator, and ViewPagerHelper keeps it in step
 * with the ViewPager. The screen must be opened through start, because extraData is read from the
 * "arg1" extra with a non-null cast.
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
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.model.FindPerformerRewardByUserIdList
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.ActivityUserCallActorHistoryBinding
import com.jalnotra.loveplatform.fragment.ActorRewardFragment
import com.jalnotra.loveplatform.fragment.UserCallActorHistoryFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class UserCallActorHistoryActivity : SusheBaseActivity<ActivityUserCallActorHistoryBinding, SusheDefaultViewModel>() {

    /**
     * Resolved on first read, which happens inside initTabAndPager, before the header uses it.
     */
    private val extraData by lazy { intent.getSerializableExtra("arg1") as FindPerformerRewardByUserIdList }

    companion object {
        fun start(context: Context, data: FindPerformerRewardByUserIdList) {
            val intent = Intent(context, UserCallActorHistoryActivity::class.java)
            intent.putExtra("arg1", data)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("应援记录")
        initTabAndPager()

        binding.shapeAvatar.load(this, extraData.avatar)
        binding.tvTitle.text = extraData.realName.safe()
        binding.tvTotalHot.text = extraData.totalHot.toString()
    }

    private fun initTabAndPager() {
        // Title order must match fragment order: the first title labels ActorRewardFragment and
        // the second labels UserCallActorHistoryFragment.
        val titleList = arrayListOf<String>().apply {
            add("打赏榜")
            add("应援记录")
        }

        val fragments = arrayListOf<Fragment>().apply {
            val id = extraData.id
            add(ActorRewardFragment(id))
            add(UserCallActorHistoryFragment(id))
        }

        binding.viewPager.adapter = PagerFragmentAdapter(supportFragmentManager, titleList).apply {
            setFragments(fragments)
        }

        // Set to the title count (2), so both pages stay attached and switching tabs does not
        // rebuild a fragment.
        binding.viewPager.offscreenPageLimit = titleList.size

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titleList, the same list the pager adapter uses, so tabs
            // and pages stay equal in number.
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Built as the ScaleTransitionPagerTitleView subclass but configured through
                // SimplePagerTitleView properties: grey when idle and dark when selected.
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                // A title tap only moves the pager. The indicator then follows through the binding
                // made at the end of this method.
                simplePagerTitleView.setOnClickListener { binding.viewPager.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 9dp instead of stretching
                // it to the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = SizeUtils.dp2px(3f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
                // While the pager scrolls, the line's two ends move on different curves, one
                // accelerating and one decelerating.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.0f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page-selection callbacks to the indicator, so a swipe
        // updates the highlighted title and the line.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
