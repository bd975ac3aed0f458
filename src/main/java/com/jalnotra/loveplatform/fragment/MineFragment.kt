/*
 * Shows the signed-in user's profile page: a collapsing header with avatar, name, id, bio and
 * counters, and a three-page tab pager below it. initData registers with EventBus and asks
 * MineViewModel for the user data. The result comes back through updateUserDataMuLd and is written
 * into the header by updateUserData, while later EventBus messages update single header fields.
 * Scrolling the AppBarLayout moves a three-value state that switches the status bar mode, the tab
 * strip's corner radius and the top spacer's colour. Header taps open the personal info, wallet or
 * settings screens.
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
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setStatusBarDarkMode
import com.cyrovo.lib_core.ext.setStatusBarLightMode
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalInfoActivity
import com.jalnotra.loveplatform.activity.SettingActivity
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.databinding.FragmentMineBinding
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.viewmodel.MineViewModel
import com.google.android.material.appbar.AppBarLayout
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class MineFragment : SusheBaseFragment<FragmentMineBinding, MineViewModel>(), View.OnClickListener {

    /**
     * Tracks which of the three app-bar zones the last offset fell in. Starting at IDLE means the
     * first fully expanded offset triggers setStatusBarLightMode, while a first mid-scroll offset
     * does not.
     */
    private var currentState = Constant.State.IDLE//当前状态

    /**
     * Runs on the main thread, so the views can be written directly. Each handled code carries a
     * String payload that is cast and shown in one header view; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            1007 -> {
                // The payload must be a String; the cast fails for any other type, and the same
                // holds for 1008 and 1009.
                val nickname = eventMessage.t as String
                binding.tvUsername.text = nickname
            }
            1008 -> {
                val bio = eventMessage.t as String
                binding.tvProfile.text = bio
            }
            1009 -> {
                val avatar = eventMessage.t as String
                binding.ivUserIcon.load(requireContext(), avatar)
            }
        }
    }

    /**
     * Retrying from the status layout hides it and requests the user data again. The answer
     * arrives through the updateUserDataMuLd observer, not here.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getUserData()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setImmersionBar(binding.viewImmersion)
        initAppbar()
        initTabAndPager()

        binding.ivUserIcon.setOnClickListener(this)
        binding.linearShop.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
        binding.tvEditInfo.setOnClickListener(this)
        binding.tvUsername.setOnClickListener(this)
        binding.tvSuShe.setOnClickListener(this)
        binding.tvProfile.setOnClickListener(this)
    }

    override fun initData() {
        // Pairs with the unregister in onDestroyView, so message delivery is bounded by the view's
        // lifetime.
        EventBus.getDefault().register(this)
        viewModel.getUserData()
    }

    override fun onDestroyView() {
        // Unregisters ahead of super.onDestroyView so no message handler touches binding views
        // after the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime. Each emitted
        // entity replaces every header field at once through updateUserData.
        viewModel.updateUserDataMuLd.observe(viewLifecycleOwner) {
            // 更新用户数据
            updateUserData(it!!)
        }
    }

    /**
     * Maps the AppBarLayout's vertical offset to three states. The offset is 0 when fully expanded
     * and grows negative while collapsing. With a totalScrollRange of 300, an offset of 0 is
     * EXPANDED, -150 is IDLE and -300 is COLLAPSED.
     */
    private fun initAppbar() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            when {
                verticalOffset == 0 -> {
                    // The status bar mode is changed only on entering a state, not on every offset
                    // callback within that state.
                    if (currentState != Constant.State.EXPANDED)
                        activity?.setStatusBarLightMode()
                    currentState = Constant.State.EXPANDED
                }
                abs(verticalOffset) >= binding.appBar.totalScrollRange -> {
                    if (currentState != Constant.State.COLLAPSED)
                        activity?.setStatusBarDarkMode()
                    // When collapsed, the tab strip loses its rounded top corners and the spacer
                    // under the status bar turns white.
                    binding.rlTab.setRoundTopLeft(SizeUtils.dp2px(0f).toFloat())
                    binding.rlTab.setRoundTopRight(SizeUtils.dp2px(0f).toFloat())
                    binding.viewImmersion.setBackgroundColor(Color.WHITE)
                    currentState = Constant.State.COLLAPSED
                }
                else -> {
                    if (currentState != Constant.State.IDLE)
                        activity?.setStatusBarLightMode()
                    // Anywhere between the two ends, the corners return to 12dp and the spacer
                    // turns transparent again.
                    binding.rlTab.setRoundTopLeft(SizeUtils.dp2px(12f).toFloat())
                    binding.rlTab.setRoundTopRight(SizeUtils.dp2px(12f).toFloat())
                    binding.viewImmersion.setBackgroundColor(Color.TRANSPARENT)
                    currentState = Constant.State.IDLE
                }
            }
        })
    }

    /**
     * Fills the header from one user entity. Counters are shown with toString, and the bio is
     * passed to safe together with the user_signature_hint string.
     */
    private fun updateUserData(model: FindUserByIdEntity) {
        binding.ivUserIcon.load(requireContext(), model.avatar)
        binding.tvUsername.text = safe(model.nickname)
        binding.tvDiamondNum.text = model.coin.toString()
        binding.tvSuShe.text = safe(model.uniqueId)
        binding.tvProfile.text = safe(model.personalSign, getString(R.string.user_signature_hint))
        binding.tvLikeNum.text = model.supportNum.toString()
        binding.tvFollowNum.text = model.followers.toString()
        binding.tvFansNum.text = model.fans.toString()
    }

    private fun initTabAndPager() {
        // Titles and fragments are matched by position, so entry i of one list must describe entry
        // i of the other.
        val titles = arrayListOf("追番", "动态", "应援")
        val fragments = arrayListOf<Fragment>()
        fragments.add(ScriptListFragment())
        // The dynamic list page is built for the current User.userId().
        fragments.add(DynamicListFragment.newInstanceMine(User.userId()))
        fragments.add(ActorListFragment())
        binding.viewPager.adapter =
            PagerFragmentAdapter(childFragmentManager, titles).apply {
                setFragments(fragments)
            }
        // With three pages, a limit equal to the page count keeps every page's fragment alive
        // while swiping instead of destroying and rebuilding it.
        binding.viewPager.offscreenPageLimit = titles.size
        val commonNavigator = CommonNavigator(requireContext())
        // The navigator asks this adapter for one title view per title and a single shared
        // indicator.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context).apply {
                    this.text = titles[index]
                    this.textSize = 16f
                    this.setNormalColor(Color.parseColor("#AAAAAA"))
                    this.setSelectedColor(Color.parseColor("#333333"))
                    // Tapping a title moves the pager. The other direction, from pager to
                    // indicator, comes from ViewPagerHelper.bind below.
                    this.setOnClickListener {
                        binding.viewPager.currentItem = index
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 9dp rather than stretching
                // it to the title's width.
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

        // 切换选项
        binding.magicIndicator.navigator = commonNavigator
        // 绑定MagicIndicator和ViewPager
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onClick(v: View) {
        // Five header views lead to the same personal info screen. Views not listed here do
        // nothing when clicked.
        if (v == binding.ivUserIcon || v == binding.tvUsername || v == binding.tvSuShe || v == binding.tvProfile || v == binding.tvEditInfo) {
            PersonalInfoActivity.start(requireContext())
        } else if (v == binding.linearShop) {
            WalletActivity.start(requireContext())
        } else if (v == binding.ivSetting) {
            SettingActivity.start(requireContext())
        }
    }
}
