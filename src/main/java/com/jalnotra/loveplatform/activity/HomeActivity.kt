/*
 * Runs the app's main screen: four tab fragments in one container plus a start-side drawer with
 * badge counters and shortcuts to other screens. initView builds the tabs and drawer click
 * handlers, and initData then asks the view model for upgrade info and red-point counts. The
 * results come back through the LiveData observers in initUIChangeLiveDataCallBack, which update
 * badges or show the upgrade dialog. EventBus messages received between initData and onDestroy can
 * also refresh the message badge or open the drawer.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.RedPointEntity
import com.jalnotra.lib_service.model.ShowDrawer
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.ActivityHomeBinding
import com.jalnotra.loveplatform.dialog.SignDialog
import com.jalnotra.loveplatform.dialog.UpgradeDialog
import com.jalnotra.loveplatform.fragment.DiscoverFragment
import com.jalnotra.loveplatform.fragment.LoveFragment
import com.jalnotra.loveplatform.fragment.MessageFragment
import com.jalnotra.loveplatform.fragment.MineFragment
import com.jalnotra.loveplatform.utils.VersionUtil
import com.jalnotra.loveplatform.viewmodel.HomeViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : SusheBaseActivity<ActivityHomeBinding, HomeViewModel>() {

    private var cardRedPoints = 0
    private var giftPackRedPoints = 0

    /**
     * Holds the fragment now shown; changeFragment compares against it to ignore a reselected tab
     * and hides it before showing another.
     */
    private var curFragment: Fragment? = null
    /**
     * The four tab fragments are created once in initTabLayout, so getFragment must not run before
     * that call.
     */
    private lateinit var loveFragment: LoveFragment
    private lateinit var discoverFragment: DiscoverFragment
    private lateinit var msgFragment: MessageFragment
    private lateinit var mineFragment: MineFragment

    private val upgradeDialog by lazy { UpgradeDialog(this) }

    /**
     * Built on first tap, so it copies the sign-in label text only once; later label changes from
     * sidebarRedPoint do not reach it, while its callback switches the label to the signed-in
     * text.
     */
    private val signDialog by lazy {
        SignDialog(this).apply {
            setText(binding.tvSignInDay.text.toString())
            setCallback {
                binding.tvSignInDay.setText(R.string.is_sign_in)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Delivered on the main thread; the payload is cast without checks, so code 1004 must carry a
     * RedPointEntity and 1005 a ShowDrawer, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            1004 -> messageRedPoint(eventMessage.t as RedPointEntity)
            1005 -> {
                val showDrawer = eventMessage.t as ShowDrawer
                if (showDrawer.isShow) {
                    showDrawer()
                }
            }
            else -> {}
        }
    }

    override fun enabledVisibleToolBar() = false

    /**
     * Because super is not called, nothing is written to the Bundle, so after recreation the
     * fragment manager has no saved fragments and changeFragment adds fresh ones.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.viewImmersion.setImmersionBar()

        // Must run before any tab switch, since it assigns the lateinit fragments.
        initTabLayout()
        binding.ivUserIcon.load(this, User.avatar())
        binding.tvUsername.text = User.nickname()
        binding.tvSuShe.text = "素社号：${User.uniqueId()}"
        binding.tvProfile.text = User.personalSign()

        // Each drawer entry closes the drawer before starting its screen; the three EventActivity
        // entries differ only in the index passed.
        binding.tvWeeklyMonthlyCard.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            EventActivity.start(this, 1)
        }
        binding.tvSuperBag.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            EventActivity.start(this, 2)
        }
        binding.relativeDailyRecharge.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            EventActivity.start(this, 0)
        }

        binding.tvWallet.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            WalletActivity.start(this)
        }

        binding.tvTask.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            TaskActivity.start(this)
        }
        binding.tvConversionCode.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            ConversionCodeActivity.start(this)
        }
        binding.linearFeedback.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            FeedbackActivity.start(this)
        }

        binding.tvSignInDay.setOnClickListener {
            signDialog.showPopupWindow()
        }
    }

    /**
     * Results of these three requests arrive through the observers registered in
     * initUIChangeLiveDataCallBack; the EventBus registration is matched by unregister in
     * onDestroy.
     */
    override fun initData() {
        viewModel.update()
        viewModel.getSidebarRedPoint()
        viewModel.getMessageRedPoint()

        EventBus.getDefault().register(this)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        viewModel.upgradeMuLd.observe(this) {
            it?.let {
                // The dialog appears only when the server's lastVersion is newer than the
                // installed version name, per VersionUtil.
                if (VersionUtil.isExistNewVersion(it.lastVersion.safe(), AppUtils.getAppVersionName())) {
                    upgradeDialog.pushData(it, true)
                }
            }
        }

        viewModel.sidebarRedPointMuLd.observe(this) {
            sidebarRedPoint(it)
        }

        viewModel.messageRedPointMuLd.observe(this) {
            messageRedPoint(it)
        }
    }

    /**
     * 侧边栏红点
     */
    private fun sidebarRedPoint(data: RedPointEntity) {
        // Each badge shows its count only when positive: cardRedpoints 3 shows "3", 0 hides the
        // badge.
        if (data.cardRedpoints > 0) {
            binding.tvPointMonthlyCard.visible()
            binding.tvPointMonthlyCard.text = data.cardRedpoints.toString()
            cardRedPoints = data.cardRedpoints
        } else binding.tvPointMonthlyCard.gone()
        if (data.giftpackRedpoints > 0) {
            binding.tvPointValuePackage.visible()
            binding.tvPointValuePackage.text = data.giftpackRedpoints.toString()
            giftPackRedPoints = data.giftpackRedpoints
        } else binding.tvPointValuePackage.gone()
        // A positive signRedpoints means today is not signed yet, so the label offers sign-in.
        if (data.signRedpoints > 0)
            binding.tvSignInDay.setText(R.string.un_sign_in)
        else
            binding.tvSignInDay.setText(R.string.is_sign_in)
    }

    /**
     * 消息红点
     */
    private fun messageRedPoint(data: RedPointEntity) {
        // tab 2 is the message tab; -1 shows a plain dot, 0 hides it
        if (data.newsRedpoints + data.replyRedpoints + data.fansRedpoints + data.supportRedpoints > 0)
            // Any nonzero counter lights the dot: news 0, reply 2, fans 0, support 0 sums to 2.
            binding.tabLayout.updateRedMsg(2, -1)
        else
            binding.tabLayout.updateRedMsg(2, 0)
    }

    private fun initTabLayout() {
        loveFragment = LoveFragment()
        discoverFragment = DiscoverFragment()
        msgFragment = MessageFragment()
        mineFragment = MineFragment()

        // initTab reports the selected tab index, which changeFragment maps through getFragment.
        binding.tabLayout.initTab {
            changeFragment(it)
        }
    }

    /**
     * Switching from tab 0 to 2 hides LoveFragment and adds MessageFragment under tag
     * "MessageFragment"; going back hides it, finds LoveFragment by tag and shows it, so fragments
     * are kept rather than recreated.
     */
    private fun changeFragment(tabIndex: Int) {
        // An index outside 0..3 maps to null and no transaction starts.
        val fragment = getFragment(tabIndex) ?: return
        if (this.curFragment == fragment) {
            return
        }
        // The tag is the class simple name, so each fragment class is added at most once.
        val newFragmentTag = fragment.javaClass.simpleName
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        curFragment?.let {
            if (!it.isHidden) {
                ft.hide(it)
            }
        }
        val findFragmentByTag = fragmentManager.findFragmentByTag(newFragmentTag)
        if (findFragmentByTag == null) {
            if (!fragment.isAdded) {
                ft.add(binding.container.id, fragment, newFragmentTag)
            }
        } else {
            ft.show(findFragmentByTag)
        }
        // Allows committing after state has been saved instead of throwing.
        ft.commitAllowingStateLoss()
        curFragment = fragment
    }

    private fun getFragment(@Constant.TabIndex tabIndex: Int): Fragment? = when (tabIndex) {
        0 -> loveFragment
        1 -> discoverFragment
        2 -> msgFragment
        3 -> mineFragment
        else -> null
    }

    /**
     * Refreshes sidebar counts each time the drawer opens, so the badges reflect the latest server
     * data.
     */
    private fun showDrawer() {
        viewModel.getSidebarRedPoint()
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Releases video players and drops the EventBus subscription before the base teardown.
     */
    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
