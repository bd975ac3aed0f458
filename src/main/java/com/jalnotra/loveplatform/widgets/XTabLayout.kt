/*
 * A four-tab bottom bar: each tab is a container from the inflated layout holding an icon, a label
 * and a badge view. The constructor inflates and wires the tabs, and initTab then registers the
 * badges and selects tab 0. Clicks and tabSelected loop over the registered badges, giving the
 * chosen index the focused styling and invoking the callback while every other tab is unfocused.
 * Before initTab the badge map is empty, so clicks and tabSelected change nothing and the callback
 * is never reached.
 */
package com.jalnotra.loveplatform.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cyrovo.lib_core.widget.CyroVoMsgView
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.loveplatform.R

class XTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * 恋爱
     */
    private lateinit var tabLove: View

    /**
     * 发现
     */
    private lateinit var tabDiscover: View

    /**
     * 消息
     */
    private lateinit var tabMessage: View

    /**
     * 我
     */
    private lateinit var tabMine: View

    // region 标题
    private lateinit var loveName: AppCompatTextView
    private lateinit var discoverName: AppCompatTextView
    private lateinit var messageName: AppCompatTextView
    private lateinit var mineName: AppCompatTextView
    // endregion
    //region 图标
    private lateinit var loveIcon: AppCompatImageView
    private lateinit var discoverIcon: AppCompatImageView
    private lateinit var messageIcon: AppCompatImageView
    private lateinit var mineIcon: AppCompatImageView
    //endregion
    //region 气泡
    private lateinit var loveMsgView: CyroVoMsgView
    private lateinit var discoverMsgView: CyroVoMsgView
    private lateinit var messageMsgView: CyroVoMsgView
    private lateinit var mineMsgView: CyroVoMsgView
    //endregion

    private val badges = SparseArray<CyroVoMsgView>()

    /**
     * Receives the index of each tab that becomes focused; it is read only on the focus path in
     * changeTabStatus.
     */
    private lateinit var callback: (index: Int) -> Unit

    /**
     * Inflating here sets every view field before any public method can run.
     */
    init {
        initUI()
    }

    /**
     * The callback must be assigned before tabSelected(0), because focusing a tab invokes it, so
     * it fires once with 0 during setup.
     */
    fun initTab(callback: (index: Int) -> Unit) {
        this.callback = callback
        initConfig(0, 1, 2, 3)
        tabSelected(0)
    }


    /**
     * Every tab container has children with the same ids icon, name and msgView, so these lookups
     * are scoped to each container rather than to the whole layout.
     */
    private fun initUI() {
        // attachToRoot set to true adds the inflated views as children of this LinearLayout.
        LayoutInflater.from(context)
            .inflate(R.layout.view_home_tab, this, true)
        tabLove = findViewById(R.id.tab_love)
        loveIcon = tabLove.findViewById(R.id.icon)
        loveName = tabLove.findViewById(R.id.name)
        loveMsgView = tabLove.findViewById(R.id.msgView)
        tabLove.setOnClickListener(this)

        tabDiscover = findViewById(R.id.tab_discover)
        discoverIcon = tabDiscover.findViewById(R.id.icon)
        discoverName = tabDiscover.findViewById(R.id.name)
        discoverMsgView = tabDiscover.findViewById(R.id.msgView)
        tabDiscover.setOnClickListener(this)

        tabMessage = findViewById(R.id.tab_message)
        messageIcon = tabMessage.findViewById(R.id.icon)
        messageName = tabMessage.findViewById(R.id.name)
        messageMsgView = tabMessage.findViewById(R.id.msgView)
        tabMessage.setOnClickListener(this)

        tabMine = findViewById(R.id.tab_mine)
        mineIcon = tabMine.findViewById(R.id.icon)
        mineName = tabMine.findViewById(R.id.name)
        mineMsgView = tabMine.findViewById(R.id.msgView)
        tabMine.setOnClickListener(this)
    }

    /**
     * Registers each index's badge and draws it unfocused; indices outside 0 to 3 match no branch
     * and are ignored.
     */
    private fun initConfig(@Constant.TabIndex vararg tabIndex: Int) {
        tabIndex.forEach { tab ->
            changeTabUnClick(tab, true)
        }
    }


    /**
     * Example after initTab: tabSelected(2) focuses tab 2 and calls callback(2), while tabs 0, 1
     * and 3 are unfocused. An unregistered index leaves every tab unfocused with no callback, and
     * reselecting the current tab calls the callback again.
     */
    fun tabSelected(@Constant.TabIndex tabIndex: Int) {
        (0 until badges.size()).forEach {
            badges.keyAt(it).apply {
                if (this == tabIndex) {
                    changeTabClick(this)
                } else {
                    changeTabUnClick(this, false)
                }
            }
        }
    }


    /**
     * Does nothing when the index has no registered badge. Every branch passes the count unchanged
     * to show, so zero and negative values reach the badge too.
     */
    fun updateRedMsg(@Constant.TabIndex tabIndex: Int, number: Int) {
        badges.get(tabIndex)?.apply {
            when {
                number > 0 -> {
                    show(number)
                }
                number < 0 -> {
                    show(number)
                }
                else -> {
                    show(number)
                }
            }
        }
    }


    private fun changeTabUnClick(@Constant.TabIndex tab: Int, isInitConfig: Boolean) {
        changeTabStatus(tab, isClick = false, isInitConfig = isInitConfig)
    }

    private fun changeTabClick(@Constant.TabIndex tab: Int) {
        changeTabStatus(tab, isClick = true, isInitConfig = false)
    }

    /**
     * Each index picks its own icon, label and badge. Focused and unfocused differ only in the
     * icon resource and the text color, and the label string is the same in both. isInitConfig is
     * true only from initConfig, and put with an existing key replaces the earlier badge.
     */
    private fun changeTabStatus(@Constant.TabIndex tab: Int, isClick: Boolean, isInitConfig: Boolean) {
        when (tab) {
            0 -> {
                if (isClick) {
                    localClickConfig(loveIcon, loveName, R.mipmap.tab_home_pre, R.string.app_main_tab_bar_theatre)
                } else {
                    localUnClickConfig(loveIcon, loveName, R.mipmap.tab_home, R.string.app_main_tab_bar_theatre)
                }
                if (isInitConfig) {
                    badges.put(tab, loveMsgView)
                }
            }
            1 -> {
                if (isClick) {
                    localClickConfig(discoverIcon, discoverName, R.mipmap.tab_discover_pre, R.string.app_main_tab_bar_discover)
                } else {
                    localUnClickConfig(discoverIcon, discoverName, R.mipmap.tab_discover, R.string.app_main_tab_bar_discover)
                }
                if (isInitConfig) {
                    badges.put(tab, discoverMsgView)
                }
            }
            2 -> {
                if (isClick) {
                    localClickConfig(messageIcon, messageName, R.mipmap.tab_msg_pre, R.string.app_main_tab_bar_msg)
                } else {
                    localUnClickConfig(messageIcon, messageName, R.mipmap.tab_msg, R.string.app_main_tab_bar_msg)
                }
                if (isInitConfig) {
                    badges.put(tab, messageMsgView)
                }
            }
            3 -> {
                if (isClick) {
                    localClickConfig(mineIcon, mineName, R.mipmap.tab_my_pre, R.string.app_main_tab_bar_user)
                } else {
                    localUnClickConfig(mineIcon, mineName, R.mipmap.tab_my, R.string.app_main_tab_bar_user)
                }
                if (isInitConfig) {
                    badges.put(tab, mineMsgView)
                }
            }
        }
        // Only the focused tab notifies, so unfocusing the other tabs in the same pass triggers no
        // callback.
        if (isClick) callback.invoke(tab)
    }

    /**
     * Shares its steps with localClickConfig; only the color resource differs.
     */
    private fun localUnClickConfig(icon: AppCompatImageView, name: AppCompatTextView, iconRes: Int, text: Int) {
        icon.setImageResource(iconRes)
        name.setText(text)
        name.setTextColor(ContextCompat.getColor(context, R.color.tab_textcolor_unfocus))
    }

    private fun localClickConfig(icon: AppCompatImageView, name: AppCompatTextView, iconRes: Int, text: Int) {
        icon.setImageResource(iconRes)
        name.setText(text)
        name.setTextColor(ContextCompat.getColor(context, R.color.tab_textcolor_focus))
    }

    /**
     * Maps each container id to the index used by changeTabStatus, so the click order and the
     * numbering must stay in step.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_discover -> {
                tabSelected(1)
            }
            R.id.tab_love -> {
                tabSelected(0)
            }
            R.id.tab_message -> {
                tabSelected(2)
            }
            R.id.tab_mine -> {
                tabSelected(3)
            }
        }
    }
}
