/*
 * Hosts a banner carousel above two switchable rank lists, one for box office and one for roles.
 * initView creates both child fragments and wires the two tab labels, and initData then loads the
 * banner and shows the box office tab, so initView must run first for the lateinit fields to be
 * set. Banner data reaches the view through updateBannerMuLd, and tapping an entry fetches that
 * story's progress and opens StoryActivity. Tab clicks restyle both labels and switch the child
 * fragment through changeFragment, which tracks the visible one in curFragment.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.widget.banner.listener.CyroVoOnBannerListener
import com.cyrovo.lib_core.widget.dot.PagerIndicator
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.model.UserGetStorySpeedEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.adapter.RecommendBannerAdapter
import com.jalnotra.loveplatform.databinding.FragmentRankInfoBinding
import com.jalnotra.loveplatform.viewmodel.RankInfoViewModel

class RankInfoFragment : SusheBaseFragment<FragmentRankInfoBinding, RankInfoViewModel>(), View.OnClickListener {

    private lateinit var boxOfficeRankFragment: Fragment
    /**
     * The child fragment now shown; null until the first changeFragment call.
     */
    private var curFragment: Fragment? = null
    private lateinit var roleRank: Fragment


    override fun enabledImmersion(): Boolean {
        return false
    }


    /**
     * Retry reloads only the banner; the child rank lists are not asked to reload here.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getBannerInfo()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        boxOfficeRankFragment = BoxOfficeRankFragment()
        roleRank = RoleRankFragment()

        binding.banner.addBannerLifecycleObserver(this)

        binding.tvBoxOffice.setOnClickListener(this)
        binding.tvRole.setOnClickListener(this)
    }

    override fun initData() {

        viewModel.getBannerInfo()
        // Index 0 is the box office tab, matching the tab whose label is styled as selected in
        // onClick.
        changeFragment(0)

    }


    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        // Each emission builds a new indicator binding and adapter, so the dot count follows the
        // newest list; for example, five banners give five dots.
        viewModel.updateBannerMuLd.observe(viewLifecycleOwner, Observer { list ->
            binding.banner.bindingIndicator(binding.dotView as PagerIndicator, list.size)
            binding.banner.setAdapter(RecommendBannerAdapter(list.toMutableList()).apply {
                setOnBannerListener(object : CyroVoOnBannerListener<FindBannersListBean?> {
                    override fun onBannerClick(data: FindBannersListBean?, position: Int) {
                        // A null entry is ignored, and a non-null one opens its story by storyId.
                        data?.let {
                            enterStory(it.storyId)
                        }
                    }

                })
            })
        })

    }

    // 查询剧集信息入口
    private fun enterStory(storyId: Int) {
        // The loading dialog is shown before the request and hidden on both success and failure,
        // so it never stays open after the call ends.
        lifecycleScope.netLaunch(async = {
            AppRepository.userGetStorySpeed(storyId)
        }, before = {
            showLoadingDialog()
        }, success = { data: UserGetStorySpeedEntity?, _: String? ->
            hideLoadingDialog()
            data?.let {
                it.list?.let { list ->
                    if (list.isNotEmpty()) {
                        // Only the first entry of the returned list is used; a null or empty list
                        // just closes the dialog and opens nothing.
                        val list1 = list[0]
                        StoryActivity.start(requireContext(), safe(list1.lastChapterSeqId), safe(list1.lastChapterNodeId), safe(list1.storyId), chapterNum = safe(list1.chapterSeq), chapterName = safe(list1.name))
                    }
                }
            }
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * 页面切换时使用
     */
    private fun changeFragment(@Constant.TabRank tabIndex: Int) {
        // Indices other than 0 and 1 return here before any transaction begins.
        val fragment: Fragment = getFragment(tabIndex) ?: return

        // Tapping the tab already shown does nothing, so no needless hide and show happens.
        if (curFragment == fragment) {
            return
        }

        // The tag is the class simple name, so each tab class maps to at most one tagged child in
        // childFragmentManager.
        val newFragmentTag = fragment.javaClass.simpleName
        val fragmentManager = childFragmentManager
        val ft = fragmentManager.beginTransaction()

        curFragment?.let {
            if (!it.isHidden) ft.hide(it)
        }

        // After the fragment manager restores its children, a fragment with this tag may already
        // exist that is not the instance created in initView; that existing one is shown instead
        // of adding a second.
        val findFragmentByTag = fragmentManager.findFragmentByTag(newFragmentTag)

        if (findFragmentByTag == null) {
            // The isAdded check keeps the same instance from being added twice.
            if (!fragment.isAdded) {
                ft.add(binding.container.id, fragment, newFragmentTag)
            }
        } else {
            ft.show(findFragmentByTag)
        }
        ft.commitAllowingStateLoss()
        // Stores the instance that was actually shown, preferring the one found by tag, so the
        // next switch hides the right fragment.
        curFragment = findFragmentByTag ?: fragment
    }

    private fun getFragment(@Constant.TabRank tabIndex: Int): Fragment? = when (tabIndex) {
        0 -> boxOfficeRankFragment
        1 -> roleRank
        else -> null
    }

    override fun onClick(v: View) {
        when (v) {
            // The selected tab gets rank_bg and the darker 333333 text, and the other gets a white
            // background and 666666 text.
            binding.tvBoxOffice -> {
                binding.tvBoxOffice.setBackgroundResource(R.mipmap.rank_bg)
                binding.tvBoxOffice.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_333333
                    )
                )
                binding.tvRole.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_666666
                    )
                )
                binding.tvRole.setBackgroundResource(R.color.white)
                changeFragment(0)
            }
            // Mirrors the box office branch with the two labels swapped, then shows index 1.
            binding.tvRole -> {
                binding.tvBoxOffice.setBackgroundResource(R.color.white)
                binding.tvBoxOffice.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_666666
                    )
                )
                binding.tvRole.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_333333
                    )
                )
                binding.tvRole.setBackgroundResource(R.mipmap.rank_bg)
                changeFragment(1)
            }
        }
    }
}
