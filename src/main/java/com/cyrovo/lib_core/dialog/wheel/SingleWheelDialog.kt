/*
 * Shows a popup that slides in from the bottom, with one wheel picker and a toolbar, and reports
 * an item chosen from a list the caller supplies. The caller sets the list, and may set a start
 * position; this stores a pending value and position. Then `setCallback` with an OnEvent is
 * called, and it is the only step that fills the wheel and scrolls it to that position. Scrolling
 * the wheel updates the pending value and notifies the OnSelected listener. The toolbar's right
 * text confirms the value through OnEvent, and its left text dismisses the popup.
 */
package com.cyrovo.lib_core.dialog.wheel

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.CollectionUtils
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.dialog.wheel.inner.SingleWheelCallback
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.kevin.wheel.WheelView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class SingleWheelDialog<T>(context: Context) : BasePopupWindow(context), OnToolBarClickListener {

    private var list: MutableList<out T>? = null
    private var wheelView: WheelView
    private var toolbar: CyroVoToolBarView
    private var llContent: CyroVoRoundLinearLayout
    private var callback: SingleWheelCallback.OnEvent<T>? = null
    private var callbackOnSelected: SingleWheelCallback.OnSelected<T>? = null

    /**
     * The pending selection. `setList`, `initPos` and wheel scrolling write it.
     * `setCallback(OnEvent)` reads it to place the wheel, and the confirm click reads it too.
     */
    private var resultPosition = 0
    private var resultValue: T? = null


    init {
        setContentView(R.layout.popup_single_wheel)
        wheelView = findViewById(R.id.wheelView)
        toolbar = findViewById(R.id.toolbar)
        llContent = findViewById(R.id.ll_content)
        wheelView.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any, position: Int) {
                // The wheel position is used directly as an index into `list`, so the wheel's
                // items must match `list` one to one. If the list is unset or empty, scrolling
                // changes nothing.
                if (!CollectionUtils.isEmpty(list)) {
                    resultValue = list!![position]
                    resultPosition = position
                    callbackOnSelected?.selectedListener(resultValue!!)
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

    fun setTitle(title: String?) {
        toolbar.setCenterText(safe(title))
    }

    /**
     * Reading `list[0]` throws on an empty list. The wheel is not refreshed here; a list set after
     * `setCallback(OnEvent)` is never shown.
     */
    fun setList(list: MutableList<out T>) {
        resultPosition = 0
        resultValue = list[0]
        this.list = list
    }

    /**
     * If no list is set yet, the value becomes null, and confirming does nothing until the wheel
     * reports a selection.
     */
    fun initPos(position: Int) {
        resultPosition = position
        resultValue = list?.get(position)
    }

    /**
     * For example, position 2 with ["a","b","c"] makes "c" pending. The position must be inside
     * the list.
     */
    fun setList(list: MutableList<out T>, position: Int) {
        resultPosition = position
        resultValue = list[position]
        this.list = list
    }

    fun setCallback(callback: SingleWheelCallback.OnEvent<T>) {
        this.callback = callback
        // The wheel is built from whatever list and position are stored now, so `setList` or
        // `initPos` must come first.
        wheelView.dataItems = rebuildData(list)
        wheelView.setSelectedItemPosition(resultPosition, false)
    }

    // Converts the items to display strings; items of other types are skipped
    private fun rebuildData(list: MutableList<out T>?): List<String> {
        // Wheel positions match list indices only when every item is one of the five types below.
        // For example, [1, 2.5, "x"] gives ["1","2.5","x"]. A null or empty list gives an empty
        // result.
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

    fun setCallback(callbackOnSelected: SingleWheelCallback.OnSelected<T>) {
        // Only stores the listener. It can be set before or after the list, and it gets the new
        // item on each wheel selection.
        this.callbackOnSelected = callbackOnSelected
    }

    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        when (event) {
            CyroVoToolBarView.ViewType.LEFT_TEXT -> dismiss()
            CyroVoToolBarView.ViewType.RIGHT_TEXT -> {
                // Any scroll still running is ended before the pending value is read.
                wheelView.abortFinishScroll()
                // With no OnEvent callback or no pending value, the click does nothing and the
                // popup stays open.
                if (null != callback && resultValue != null) {
                    callback!!.confirmEvent(resultValue!!)
                    dismiss()
                }
            }
            else -> Unit
        }
    }


}
