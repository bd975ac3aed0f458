/*
 * Profile page for one user, picked by an int id, with a header (avatar, name, job, signature,
 * fan, follow and rank counts), a follow toggle, and two tabs listing that user's works and posts.
 * start() stores the id under "arg1". initView builds the tabs and pager, and initData asks the
 * view model for the profile. The view model answers through two LiveData streams:
 * updatePersonalDynamicMuLd refills the header via updatePersonDynamic, and updateFocusMuLd
 * updates the follow button after changeFocus. statusLayoutRetry repeats the profile request after
 * an error screen.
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
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.model.UserPersonalDetailsPageList
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.databinding.ActivityPersonalDynamicBinding
import com.jalnotra.loveplatform.fragment.DynamicListFragment
import com.jalnotra.loveplatform.fragment.ProductionListFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.viewmodel.PersonalDynamicViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PersonalDynamicActivity :
    SusheBaseActivity<ActivityPersonalDynamicBinding, PersonalDynamicViewModel>(),
    View.OnClickListener {

    companion object {
        fun start(context: Context, focusUserId: Int) {
            val intent = Intent(context, PersonalDynamicActivity::class.java)
            intent.putExtra("arg1", focusUserId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to 0 when the extra is missing. That 0 is then passed unchanged to the view model
     * and to both tab fragments.
     */
    private val extraFocusUserId: Int by lazy {
        intent.getIntExtra("arg1", 0)
    }

    /**
     * Hides the status overlay and then sends the same request as initData, so a retry reloads
     * only the header data.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getPersonalDynamic(extraFocusUserId)
    }


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("动态")
        initTabAndPager()
        binding.tvFocus.setOnClickListener(this)
    }

    override fun initData() {
        viewModel.getPersonalDynamic(extraFocusUserId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        // Both observers use this activity as lifecycle owner, so LiveData delivers results only
        // while the activity is at least started.
        viewModel.updatePersonalDynamicMuLd.observe(this) {
            updatePersonDynamic(it)
        }

        viewModel.updateFocusMuLd.observe(this) {
            binding.tvFocus.text = DataUtils.getFollowState(it.state)
            // A state of 1 counts as followed. Any other value, such as 0, shows the unfollow
            // toast. The button text itself comes from DataUtils.getFollowState.
            if (it.state == 1) {
                showToast("关注成功")
            } else {
                showToast("取消关注")
            }
        }
    }

    /**
     * titles and fragments are parallel lists: index 0 is works (ProductionListFragment) and index
     * 1 is posts (DynamicListFragment). Adding a tab means adding to both lists in the same order.
     */
    private fun initTabAndPager() {
        val titles = ArrayList<String>()
        titles.add("作品")
        titles.add("动态")

        val fragments = ArrayList<Fragment>()
        fragments.add(ProductionListFragment.newInstance(extraFocusUserId))
        fragments.add(DynamicListFragment.newInstanceMine(extraFocusUserId))

        binding.viewPager.adapter =
            PagerFragmentAdapter(supportFragmentManager, titles).apply {
                setFragments(fragments)
            }
        // With two pages this is 2, so every tab fragment stays alive and switching tabs does not
        // recreate or reload it.
        binding.viewPager.offscreenPageLimit = titles.size

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = titles[index]
                titleView.textSize = 16f
                titleView.normalColor = Color.parseColor("#AAAAAA")
                titleView.selectedColor = Color.parseColor("#333333")
                // A tapped title moves the pager. The indicator then follows the pager through the
                // ViewPagerHelper binding at the end of this method.
                titleView.setOnClickListener { binding.viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth (9dp here) instead of
                    // stretching it to the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = SizeUtils.dp2px(3f).toFloat()
                    lineWidth = SizeUtils.dp2px(9f).toFloat()
                    roundRadius = SizeUtils.dp2px(2f).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(1f)
                    setColors(Color.parseColor("#FFA9C4"))
                }
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    private fun updatePersonDynamic(model: UserPersonalDetailsPageList) {
        binding.shapeAvatar.load(this,model.avatar)
        binding.tvName.text = model.nickname.safe()
        binding.tvJob.text = model.performerJob.safe()
        if (model.personalSign.isNullOrEmpty()) {
            binding.tvSign.text = "签名:填写个人简介更容易获得关注哦"
        } else {
            binding.tvSign.text = "签名:${model.personalSign}"
        }

        // Hides the follow button when the profile belongs to the signed-in user, since a user
        // cannot follow themselves.
        if (model.userId == User.userId()) {
            binding.tvFocus.gone()
        } else {
            binding.tvFocus.visible()
        }

        // Sets the follow text from the loaded profile. Later changes arrive through
        // updateFocusMuLd instead.
        binding.tvFocus.text = DataUtils.getFollowState(model.followState)
        binding.tvDynamicFansNum.text = model.fans.toString()
        binding.tvDynamicFollowNum.text = model.followers.toString()
        binding.tvDynamicRankNum.text = model.ranks.toString()

    }

    /**
     * Only tvFocus is registered with this listener, at the end of initView. changeFocus gets the
     * same id used to load the page, and its result comes back through updateFocusMuLd.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.tvFocus -> {
                viewModel.changeFocus(extraFocusUserId)
            }
        }
    }
}
