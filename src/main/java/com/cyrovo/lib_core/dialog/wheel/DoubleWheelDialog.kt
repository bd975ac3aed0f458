/*
 * Shows a popup with two wheels and a toolbar for picking one item from each of two typed lists;
 * the popup slides in from the bottom. The lists are stored as typed values and turned into
 * strings only when pushed into the wheels. setCallback(OnEvent) is the call that fills both
 * wheels from the stored lists and applies the stored positions, so setLeftList, setRightList and
 * initPos belong before it. Scrolling a wheel updates that side's value and position and reports
 * the pair to OnSelected. The toolbar's right text confirms the pair through OnEvent, and its left
 * text dismisses the popup.
 */
package com.cyrovo.lib_core.dialog.wheel

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.blankj.utilcode.util.CollectionUtils
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.dialog.wheel.inner.DoubleWheelCallback
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.CyroVoToolBarView.ViewType
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.kevin.wheel.WheelView

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @Description: 双滚轮弹框
 */
class DoubleWheelDialog<LEFT, RIGHT>(context: Context) : BasePopupWindow(context),
    OnToolBarClickListener {
//    region Field
    /* ================================ Field ============================= */
    // 左滚轮
    private lateinit var wheelViewLeft: WheelView

    // 右滚轮
    private lateinit var wheelViewRight: WheelView

    // 容器
    private lateinit var llContent: CyroVoRoundLinearLayout

    // 工具栏
    private lateinit var toolbar: CyroVoToolBarView

    // 左数据源
    private var listLeft: List<LEFT>? = null

    // 右数据源
    private var listRight: List<RIGHT>? = null

    // 左结果
    private var resultLeftValue: LEFT? = null

    // 左结果位置
    var resultLeftPosition = 0

    // 右结果
    private var resultRightValue: RIGHT? = null

    // 右结果位置
    var resultRightPosition = 0

    // 结果回调
    private var callbackOnEvent: DoubleWheelCallback.OnEvent<LEFT, RIGHT>? = null

    // 滚轮回调
    private var callbackOnSelected: DoubleWheelCallback.OnSelected<LEFT, RIGHT>? = null
//    endregion
// region 生命周期

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    init {
        setContentView(R.layout.popup_double_wheel)
        wheelViewLeft = findViewById(R.id.wheelView_left)
        wheelViewRight = findViewById(R.id.wheelView_right)
        llContent = findViewById(R.id.ll_content)
        toolbar = findViewById(R.id.toolbar)
        // 左滚轮
        wheelViewLeft.onItemSelectedListener =
            object : WheelView.OnItemSelectedListener {
                override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                    // Nothing changes until a left list is set. When both values are present, the
                    // callback receives the current right value along with the new left value.
                    if (!CollectionUtils.isEmpty(listLeft)) {
                        resultLeftValue = listLeft!![position]
                        resultLeftPosition = position
                        if (resultLeftValue != null && resultRightValue != null) {
                            callbackOnSelected?.leftSelectedListener(resultLeftValue!!, resultRightValue!!)
                        }
                    }
                }
            }

        // 右滚轮
        wheelViewRight.onItemSelectedListener =
            object : WheelView.OnItemSelectedListener {
                override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                    // Nothing changes until a right list is set; when both values are present, the
                    // callback gets the current left value too.
                    if (!CollectionUtils.isEmpty(listRight)) {
                        resultRightValue = listRight!![position]
                        resultRightPosition = position
                        if (resultLeftValue != null && resultRightValue != null) {
                            callbackOnSelected?.rightSelectedListener(
                                resultLeftValue!!,
                                resultRightValue!!
                            )
                        }
                    }
                }
            }

        // 工具栏监听事件
        toolbar.setToolBarClickListener(this)
    }
// endregion

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        toolbar.setCenterText(safe(title))
    }

    /**
     * 设置左滚轮数据
     */
    fun setLeftList(listLeft: List<LEFT>) {
        // The first element becomes the default result, so the list must not be empty, or
        // listLeft[0] throws. The wheel itself is not refreshed here; the new items appear only
        // after setCallback(OnEvent) or resetLeftList.
        resultLeftPosition = 0
        resultLeftValue = listLeft[0]
        this.listLeft = listLeft
    }

    /**
     * 设置右滚轮数据
     */
    fun setRightList(listRight: List<RIGHT>) {
        // Works like setLeftList for the right side: it needs a non-empty list and leaves the
        // wheel untouched.
        resultRightPosition = 0
        resultRightValue = listRight[0]
        this.listRight = listRight
    }

    /**
     * 初始位置
     */
    fun initPos(leftPos: Int, rightPos: Int) {
        resultLeftPosition = leftPos
        resultRightPosition = rightPos
        // Positions are applied without animation. setCallback(OnEvent) applies these stored
        // positions again after it loads the data.
        wheelViewLeft.setSelectedItemPosition(leftPos, false)
        wheelViewRight.setSelectedItemPosition(rightPos, false)
        // Values are looked up in the stored lists; with no list set they become null, which
        // blocks confirmation and selection callbacks. For example, initPos(2, 0) with lists of 5
        // and 3 items picks listLeft[2] and listRight[0].
        this.resultLeftValue = listLeft?.get(leftPos)
        this.resultRightValue = listRight?.get(rightPos)
    }

    /**
     * 重设左数据源
     */
    fun resetLeftList(listLeft: List<LEFT>, position: Int) {
        // Unlike setLeftList, this refreshes the wheel at once and keeps the given position, which
        // must be a valid index into the new list.
        resultLeftPosition = position
        resultLeftValue = listLeft[position]
        this.listLeft = listLeft
        wheelViewLeft.setDataItems(rebuildData(listLeft))
        wheelViewLeft.setSelectedItemPosition(position, false)
    }

    /**
     * 重设右数据源
     */
    fun resetRightList(listRight: List<RIGHT>, position: Int) {
        // Right-side counterpart: position must index into listRight, and the wheel is refreshed
        // immediately.
        resultRightPosition = position
        resultRightValue = listRight[position]
        this.listRight = listRight
        wheelViewRight.setDataItems(rebuildData(listRight))
        wheelViewRight.setSelectedItemPosition(position, false)
    }

    /**
     * 设置结果回调
     */
    fun setCallback(callbackOnEvent: DoubleWheelCallback.OnEvent<LEFT, RIGHT>?) {
        this.callbackOnEvent = callbackOnEvent
        // The wheels receive their items only here, and then the last stored positions are
        // applied, such as 0 after setLeftList or the values from initPos.
        wheelViewLeft.setDataItems(rebuildData(listLeft))
        wheelViewRight.setDataItems(rebuildData(listRight))
        wheelViewLeft.setSelectedItemPosition(resultLeftPosition, false)
        wheelViewRight.setSelectedItemPosition(resultRightPosition, false)
    }

    /**
     * 设置滚轮回调
     */
    fun setCallback(callbackOnSelected: DoubleWheelCallback.OnSelected<LEFT, RIGHT>?) {
        // Only stores the listener; the wheels are not reloaded.
        this.callbackOnSelected = callbackOnSelected
    }

    /**
     * 重构数据
     */
    private fun <T> rebuildData(list: List<T>?): List<String> {
        // Only String, Int, Float, Double and Long elements produce an entry; nulls and other
        // types are dropped, so the result can be shorter than the input. A null or empty list
        // gives an empty result, and [1, 2.5f] gives ["1", "2.5"].
        val res = arrayListOf<String>()
        if (!list.isNullOrEmpty()) {
            for (data in list) {
                when (data) {
                    is String -> {
                        res.add(data)
                    }
                    is Int -> {
                        res.add(data.toString())
                    }
                    is Float -> {
                        res.add(data.toString())
                    }
                    is Double -> {
                        res.add(data.toString())
                    }
                    is Long -> {
                        res.add(data.toString())
                    }
                }
            }
        }
        return res
    }

    override fun onClickToolBarView(view: View, event: ViewType) {
        when (event) {
            ViewType.LEFT_TEXT -> {
                // 取消按钮
                dismiss()
            }
            ViewType.RIGHT_TEXT -> {
                // 确认按钮
                wheelViewLeft.abortFinishScroll()
                wheelViewRight.abortFinishScroll()
                if (callbackOnEvent != null) {
                    // If either value is null, nothing happens and the popup stays open.
                    if (resultLeftValue != null && resultRightValue != null) {
                        callbackOnEvent!!.confirmEvent(resultLeftValue!!, resultRightValue!!)
                        dismiss()
                    }
                }
            }
            else -> {

            }
        }
    }
}
