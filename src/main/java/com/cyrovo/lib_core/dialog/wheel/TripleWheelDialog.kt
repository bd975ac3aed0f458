/*
 * Shows a popup that slides in from the bottom, with three wheel pickers side by side and a
 * toolbar, each wheel choosing from its own typed list. The list setters and `initPos` only store
 * each column's list and pending value and position. `setCallback` with an OnEvent then fills all
 * three wheels and scrolls them into place, so it must come after those calls. The `reset*List`
 * methods replace one column and refresh its wheel at once, so one column can be changed while the
 * popup is showing. Scrolling any wheel updates that column and sends all three pending values to
 * OnSelected. The right toolbar text confirms them through OnEvent.
 */
package com.cyrovo.lib_core.dialog.wheel

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.CollectionUtils
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.dialog.wheel.inner.TripleWheelCallback
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.kevin.wheel.WheelView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class TripleWheelDialog<LEFT, CENTER, RIGHT>(context: Context) : BasePopupWindow(context), OnToolBarClickListener {

    private var listLeft: MutableList<out LEFT>? = null
    private var listCenter: MutableList<out CENTER>? = null
    private var listRight: MutableList<out RIGHT>? = null
    private var wheelViewLeft: WheelView
    private var wheelViewCenter: WheelView
    private var wheelViewRight: WheelView
    private var llContent: CyroVoRoundLinearLayout
    private var toolbar: CyroVoToolBarView
    private var callbackOnEvent: TripleWheelCallback.OnEvent<LEFT, CENTER, RIGHT>? = null
    private var callbackOnSelected: TripleWheelCallback.OnSelected<LEFT, CENTER, RIGHT>? = null

    /**
     * Pending selection for each column. Setters, `initPos`, `reset*List` and wheel scrolling
     * update these fields, and the confirm click reads them.
     */
    private var resultLeftPosition = 0
    private var resultLeftValue: LEFT? = null
    private var resultCenterPosition = 0
    private var resultCenterValue: CENTER? = null
    private var resultRightPosition = 0
    private var resultRightValue: RIGHT? = null


    init {
        setContentView(R.layout.popup_triple_wheel)
        wheelViewLeft = findViewById(R.id.wheelView_left)
        wheelViewCenter = findViewById(R.id.wheelView_center)
        wheelViewRight = findViewById(R.id.wheelView_right)
        llContent = findViewById(R.id.ll_content)
        toolbar = findViewById(R.id.toolbar)
        wheelViewLeft.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                // The wheel position indexes `listLeft` directly, so its items must match the list
                // one to one; an unset or empty list is ignored.
                if (!CollectionUtils.isEmpty(listLeft)) {
                    resultLeftValue = listLeft!![position]
                    resultLeftPosition = position
                    // The other two values are force-unwrapped. If an OnSelected listener is set,
                    // all three lists must be set before the user scrolls, or this throws. The
                    // same holds for the other two wheels.
                    callbackOnSelected?.leftSelectedListener(resultLeftValue!!, resultCenterValue!!, resultRightValue!!)
                }
            }

        })
        wheelViewCenter.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                if (!CollectionUtils.isEmpty(listCenter)) {
                    resultCenterValue = listCenter!![position]
                    resultCenterPosition = position
                    callbackOnSelected?.centerSelectedListener(resultLeftValue!!, resultCenterValue!!, resultRightValue!!)
                }
            }

        })
        wheelViewRight.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                if (!CollectionUtils.isEmpty(listRight)) {
                    resultRightValue = listRight!![position]
                    resultRightPosition = position
                    callbackOnSelected?.rightSelectedListener(resultLeftValue!!, resultCenterValue!!, resultRightValue!!)
                }
            }

        })
        toolbar.setToolBarClickListener(this)
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    /**
     * Reads the wheel itself, not `resultLeftPosition`. Before `setCallback(OnEvent)` fills the
     * wheels, this reflects only the wheel's own state.
     */
    fun getLeftPosition(): Int = wheelViewLeft.selectedItemPosition

    fun getCenterPosition(): Int = wheelViewCenter.selectedItemPosition

    fun getRightPosition(): Int = wheelViewRight.selectedItemPosition

    fun setTitle(title: String?) {
        toolbar.setCenterText(safe(title))
    }

    /**
     * `listLeft[0]` throws on an empty list. Nothing is shown until `setCallback(OnEvent)` runs;
     * use `resetLeftList` once the wheels are filled.
     */
    fun setLeftList(listLeft: MutableList<out LEFT>) {
        resultLeftPosition = 0
        resultLeftValue = listLeft[0]
        this.listLeft = listLeft
    }

    /**
     * For example, position 3 with [10,20,30,40] makes 40 pending. The position must be inside the
     * list.
     */
    fun setLeftList(listLeft: MutableList<out LEFT>, position: Int) {
        resultLeftPosition = position
        resultLeftValue = listLeft[position]
        this.listLeft = listLeft
    }

    fun setCenterList(listCenter: MutableList<out CENTER>) {
        resultCenterPosition = 0
        resultCenterValue = listCenter[0]
        this.listCenter = listCenter
    }

    fun setRightList(listRight: MutableList<out RIGHT>) {
        resultRightPosition = 0
        resultRightValue = listRight[0]
        this.listRight = listRight
    }

    /**
     * The lists must already be set. For a column without a list, the pending value becomes null,
     * and confirming is blocked until that wheel reports a selection. Out-of-range positions
     * throw.
     */
    fun initPos(leftPos: Int, centerPos: Int, rightPos: Int) {
        resultLeftPosition = leftPos
        resultCenterPosition = centerPos
        resultRightPosition = rightPos

        resultLeftValue = listLeft?.get(leftPos)
        resultCenterValue = listCenter?.get(centerPos)
        resultRightValue = listRight?.get(rightPos)
    }

    /**
     * Moves the column back to position 0, then pushes the new items to the wheel and selects the
     * first item. The other columns keep their pending values.
     */
    fun resetLeftList(listLeft: MutableList<out LEFT>) {
        resultLeftPosition = 0
        resultLeftValue = listLeft[0]
        this.listLeft = listLeft
        wheelViewLeft.dataItems = rebuildData(listLeft)
        wheelViewLeft.setSelectedItemPosition(resultLeftPosition, false)
    }

    fun resetCenterList(listCenter: MutableList<out CENTER>) {
        resultCenterPosition = 0
        resultCenterValue = listCenter[0]
        this.listCenter = listCenter
        wheelViewCenter.dataItems = rebuildData(listCenter)
        wheelViewCenter.setSelectedItemPosition(resultCenterPosition, false)
    }

    fun resetRightList(listRight: MutableList<out RIGHT>) {
        resultRightPosition = 0
        resultRightValue = listRight[0]
        this.listRight = listRight
        wheelViewRight.dataItems = rebuildData(listRight)
        wheelViewRight.setSelectedItemPosition(resultRightPosition, false)
    }

    /**
     * The wheels are filled only here, so all list and `initPos` calls must come first. Calling
     * this again rebuilds all three wheels from the stored state.
     */
    fun setCallback(callbackOnEvent: TripleWheelCallback.OnEvent<LEFT, CENTER, RIGHT>) {
        this.callbackOnEvent = callbackOnEvent
        wheelViewLeft.dataItems = rebuildData(listLeft)
        wheelViewCenter.dataItems = rebuildData(listCenter)
        wheelViewRight.dataItems = rebuildData(listRight)
        wheelViewLeft.setSelectedItemPosition(resultLeftPosition, false)
        wheelViewCenter.setSelectedItemPosition(resultCenterPosition, false)
        wheelViewRight.setSelectedItemPosition(resultRightPosition, false)
    }

    /**
     * Only stores the listener. Its calls force-unwrap all three values, so all three lists must
     * be set before any wheel is scrolled.
     */
    fun setCallback(callbackOnSelected: TripleWheelCallback.OnSelected<LEFT, CENTER, RIGHT>) {
        this.callbackOnSelected = callbackOnSelected
    }

    // Converts the items to display strings; items of other types are skipped
    private fun <T> rebuildData(list: MutableList<out T>?): List<String> {
        // Wheel positions match list indices only when every item is a String, Int, Float, Double
        // or Long. For example, [2024L, "Jan"] gives ["2024","Jan"]. A null or empty list gives an
        // empty result.
        val res: MutableList<String> = java.util.ArrayList()
        if (list?.isNotEmpty() == true) {
            for (item in list) {
                when (item) {
                    is String -> {
                        res.add(item)
                    }
                    is Int -> {
                        res.add(item.toString())
                    }
                    is Float -> {
                        res.add(item.toString())
                    }
                    is Double -> {
                        res.add(item.toString())
                    }
                    is Long -> {
                        res.add(item.toString())
                    }
                }
            }
        }
        return res
    }

    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        when (event) {
            CyroVoToolBarView.ViewType.LEFT_TEXT -> dismiss()
            CyroVoToolBarView.ViewType.RIGHT_TEXT -> {
                // All three wheels are stopped before the pending values are read.
                wheelViewLeft.abortFinishScroll()
                wheelViewCenter.abortFinishScroll()
                wheelViewRight.abortFinishScroll()
                // Confirming needs an OnEvent callback and a value in every column. Otherwise the
                // click does nothing and the popup stays open.
                if (null != callbackOnEvent && resultLeftValue != null && resultCenterValue != null && resultRightValue != null) {
                    callbackOnEvent!!.confirmEvent(resultLeftValue!!, resultCenterValue!!, resultRightValue!!)
                    dismiss()
                }
            }
            else -> Unit
        }
    }


}
