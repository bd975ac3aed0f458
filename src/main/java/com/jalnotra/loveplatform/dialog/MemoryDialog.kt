/*
 * Shows a centred 320×450dp dialog with two tab buttons that switch between a picture list and a
 * video list of collections for `storyId`. Both fragments are created once. `changeFragment` hides
 * the current one and then adds the new one the first time or shows it later, so each list keeps
 * its state while the other is on screen. The click handler updates the tab images first and then
 * calls `changeFragment`. The picture tab is shown on open.
 */
package com.jalnotra.loveplatform.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.dialog.dialog_fragment.BaseDialogFragment
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.DialogMemoryBinding
import com.jalnotra.loveplatform.fragment.CollectionPicListFragment
import com.jalnotra.loveplatform.fragment.CollectionVideoListFragment

class MemoryDialog() :
    BaseDialogFragment<DialogMemoryBinding, SusheDefaultViewModel>(),
    View.OnClickListener {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId) }
    }
    private val storyId get() = requireArguments().getInt("storyId")

    /**
     * The fragment currently shown. It is null until the first `changeFragment` call, which the
     * hide step checks for.
     */
    private var curFragment: Fragment? = null
    /**
     * Both lateinit fields are assigned in `initTabLayout`. `initView` calls it before adding the
     * click listeners, so a tap can never reach `getFragment` before they exist.
     */
    private lateinit var picListFragment: CollectionPicListFragment
    private lateinit var videoListFragment: CollectionVideoListFragment


    override fun initHeight(): Int {
        return SizeUtils.dp2px(450f)
    }

    override fun initWidth(): Int {
        return SizeUtils.dp2px(320f)
    }

    override fun initWindowAnimations(): Int {
        return 0
    }

    override fun initGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        initTabLayout()
        binding.rlTabPic.setOnClickListener(this)
        binding.rlTabVideo.setOnClickListener(this)
    }

    private fun initTabLayout() {
        picListFragment = CollectionPicListFragment(storyId)
        videoListFragment = CollectionVideoListFragment(storyId)
        changeFragment(0)
    }

    private fun changeFragment(@Constant.MemoryIndex tabIndex: Int) {
        // An unknown index returns quietly. Tapping the tab that is already active does the same,
        // so no empty transaction is committed.
        val fragment = getFragment(tabIndex) ?: return
        if (curFragment == fragment) {
            return
        }
        // The tag is the class's simple name. The two fragments are different classes, so their
        // tags never collide in `childFragmentManager`.
        val newFragmentTag = fragment::class.java.simpleName
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        if (curFragment != null && !curFragment!!.isHidden) {
            ft.hide(curFragment!!)
        }
        // First visit: nothing has this tag yet, so the fragment is added (unless it is already
        // attached). Later visits find it by tag and show it, which undoes the earlier hide.
        val fByTag = fm.findFragmentByTag(newFragmentTag)
        if (fByTag == null) {
            if (!fragment.isAdded) {
                ft.add(binding.container.id, fragment, newFragmentTag)
            }
        } else {
            ft.show(fByTag)
        }
        // Allowing state loss means a switch after the state has been saved does not throw. The
        // change may be lost if the dialog is later restored.
        ft.commitAllowingStateLoss()
        curFragment = fragment
    }

    /**
     * Maps 0 to the picture list and 1 to the video list. Any other value gives null.
     */
    private fun getFragment(@Constant.TabIndex tabIndex: Int): Fragment? {
        return when (tabIndex) {
            0 -> {
                picListFragment
            }

            1 -> {
                videoListFragment
            }

            else -> {
                null
            }
        }
    }

    override fun onClick(v: View) {
        // Views are compared by instance. Each branch marks its own tab as selected and the other
        // as unselected before switching the content.
        if (v == binding.rlTabPic) {
            binding.rlTabPic.setBackgroundResource(R.mipmap.xz_select)
            binding.ivPic.setImageResource(R.mipmap.xz1)
            binding.rlTabVideo.setBackgroundResource(R.mipmap.xz_unselect)
            binding.ivVideo.setImageResource(R.mipmap.sp2)
            changeFragment(0)
        } else if (v == binding.rlTabVideo) {
            binding.rlTabPic.setBackgroundResource(R.mipmap.xz_unselect)
            binding.ivPic.setImageResource(R.mipmap.xz2)
            binding.rlTabVideo.setBackgroundResource(R.mipmap.xz_select)
            binding.ivVideo.setImageResource(R.mipmap.sp1)
            changeFragment(1)
        }
    }

}
