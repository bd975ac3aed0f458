/*
 * Shows one circle's detail page. The header holds the avatar, name, topic and member counts, a
 * join button and an introduction. Below it, two tabs each host a DynamicListFragment for the same
 * group id. The id arrives as the "arg1" extra written by start. initData requests the detail, and
 * the observers set up in initUIChangeLiveDataCallBack fill the header and keep the cached model's
 * joinState in step with the join label. Click handling reads that cached model, so any tap before
 * the first detail arrives sees null.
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
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.loveplatform.databinding.ActivityGroupDetailBinding
import com.jalnotra.loveplatform.dialog.GroupIntroduceDialog
import com.jalnotra.loveplatform.fragment.DynamicListFragment
import com.jalnotra.loveplatform.indicator.ScaleTransitionPagerTitleView
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.viewmodel.GroupViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class GroupDetailActivity : SusheBaseActivity<ActivityGroupDetailBinding, GroupViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Launch entry point. The id travels under the key "arg1", the same key extraGroupId
         * reads, so the two must change together.
         */
        fun start(context: Context, groupId: Int) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("arg1", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first use. If the extra is absent, the value 0 goes to every request and to
     * both fragments.
     */
    private val extraGroupId by lazy { intent.getIntExtra("arg1", 0) }

    /**
     * Latest detail received by updateDynamicDetail, and null until then. The join observer
     * rewrites joinState here so that the next tap on the join button chooses the opposite action.
     */
    private var model: FindAllCircleList? = null

    /**
     * Hides the error layout, then repeats the same detail request that initData makes.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getGroupDetail(extraGroupId)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("圈子")
        initTabAndPager()
        binding.imgSend.setOnClickListener(this)
        binding.tvJoin.setOnClickListener(this)
        binding.tvIntroduce.setOnClickListener(this)
    }

    override fun initData() {
        viewModel.getGroupDetail(extraGroupId)
    }


    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.updateGroupDetailMuLd.observe(this) {
            updateDynamicDetail(it)
        }
        // A value of true means the user has joined. The observer writes 1 or 0 into the cached
        // model so that onClick stays consistent with the label. If the model is still null, only
        // the label changes.
        viewModel.updateJoinStateMuLd.observe(this) {
            if (it) {
                model?.joinState = 1
                binding.tvJoin.text = "已加入"
            } else {
                model?.joinState = 0
                binding.tvJoin.text = "加入"
            }
        }
    }

    private fun initTabAndPager() {
        // Titles and fragments pair by index, so "最新" must stay at 0 with the latest list and "最热"
        // at 1 with the hottest list.
        val tabs: MutableList<String> = arrayListOf("最新", "最热")
        val fragments = ArrayList<Fragment>()
        fragments.add(DynamicListFragment.newInstanceCircleLatest(extraGroupId))
        fragments.add(DynamicListFragment.newInstanceHottest(extraGroupId))
        binding.viewPager.adapter = PagerFragmentAdapter(supportFragmentManager, tabs)
            .apply { setFragments(fragments) }
        // With two tabs the limit is 2, so both pages stay alive and switching tabs does not
        // rebuild either list.
        binding.viewPager.offscreenPageLimit = tabs.size

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(
                    context
                )
                simplePagerTitleView.text = tabs[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#AAAAAA")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                // Tapping a title switches the page. ViewPagerHelper.bind below carries swipes
                // back to the indicator.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 9dp rather than at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = SizeUtils.dp2px(3f).toFloat()
                indicator.lineWidth = SizeUtils.dp2px(9f).toFloat()
                indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1f)
                indicator.setColors(Color.parseColor("#FFA9C4"))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * The parameter shadows the field. Assigning this.model keeps the detail available for
     * onClick.
     */
    private fun updateDynamicDetail(model: FindAllCircleList) {
        this.model = model
        binding.shapeAvatar.load(this, DataUtils.getFirstImageUrl(model.imgUrls))
        binding.tvName.text = model.name.safe()
        binding.tvTopic.text = "话题数：${model.topicNum}"
        binding.tvMembers.text = "成员数：${model.memberNum}"
        // Only the value 1 counts as joined; any other value shows "加入".
        if (model.joinState == 1) {
            binding.tvJoin.text = "已加入"
        } else {
            binding.tvJoin.text = "加入"
        }
        binding.tvIntroduce.text = "圈子简介：${model.introduction}"
    }

    override fun onClick(v: View) {
        if (v == binding.tvIntroduce) {
            val text = model?.introduction.safe()
            GroupIntroduceDialog(this, text).showPopupWindow()
        } else if (v == binding.tvJoin) {
            // A joinState of 1 sends a leave request, and any other state sends a join request.
            // The label changes only when updateJoinStateMuLd later fires.
            if (model?.joinState.safe() == 1) {
                viewModel.userLeaveCircle(extraGroupId)
            } else {
                viewModel.userJoinCircle(extraGroupId)
            }
        } else if (v == binding.imgSend) {
            // Passes the name and id taken from the cached model rather than extraGroupId.
            PublishDynamicActivity.start(this, model?.name.safe(), model?.id.safe())
        }
    }
}
