/*
 * Banner that pages a CyroVoBannerAdapter in a ViewPager2 and keeps an optional PagerIndicator on
 * the real page. Auto-play is a delayed Runnable posted on this view: start re-posts it and stop
 * cancels it, and touch, window attach and detach, and lifecycle events call the two. In loop mode
 * the adapter adds a copy page at each end. The page callback maps positions through
 * getRealPosition and jumps off a copy once scrolling stops.
 */
package com.cyrovo.lib_core.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.cyrovo.lib_core.widget.banner.adapter.CyroVoBannerAdapter
import com.cyrovo.lib_core.widget.banner.listener.CyroVoBannerLifecycleObserver
import com.cyrovo.lib_core.widget.banner.observer.BannerLifecycleObserverAdapter
import com.cyrovo.lib_core.widget.dot.PagerIndicator

/**
 *     desc   : 轮播图: ViewPager2 翻页, 多于一张时无限循环并自动轮播
 * Auto-play pauses while touched and while the bound lifecycle is stopped.
 */
class CyroVoBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CyroVoBannerLifecycleObserver {

    private val viewPager = ViewPager2(context)

    private var adapter: CyroVoBannerAdapter<*, *>? = null

    private var indicator: PagerIndicator? = null

    // 自动轮播间隔(毫秒)
    var loopTime: Long = 3000L

    private var isAutoLoop = false

    /**
     * Re-posts itself only while isAutoLoop is true and there is more than one page.
     */
    private val loopTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (isAutoLoop && count > 1) {
                // With 3 real pages the adapter has 5; from page 3 this moves to copy page 4, and
                // the idle callback then jumps to page 1.
                viewPager.currentItem = (viewPager.currentItem + 1) % count
                postDelayed(this, loopTime)
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 0 of a looped adapter reports the last real index, so the dots stay right
            // on copy pages too.
            adapter?.let { indicator?.setSelected(it.getRealPosition(position)) }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Leaving a loop copy jumps, without animation, to the real page it shows.
            val current = adapter ?: return
            if (state != ViewPager2.SCROLL_STATE_IDLE || !current.isLoop()) return
            // For example, with 3 real pages, resting on 0 (the copy of the last item) jumps to 3,
            // and resting on 4 (the copy of the first) jumps to 1.
            when (viewPager.currentItem) {
                0 -> viewPager.setCurrentItem(current.getRealCount(), false)
                current.getRealCount() + 1 -> viewPager.setCurrentItem(1, false)
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Shows the pages from the first one and starts auto-play when there is more than one.
     */
    fun setAdapter(adapter: CyroVoBannerAdapter<*, *>) {
        stop()
        this.adapter = adapter
        viewPager.adapter = adapter
        // In loop mode page 1 is the first real item, since 0 holds the copy of the last item.
        viewPager.setCurrentItem(if (adapter.isLoop()) 1 else 0, false)
        indicator?.setSelected(0)
        start()
    }

    /**
     * Shows [count] dots on [indicator] and keeps its selection on the current page.
     */
    fun bindingIndicator(indicator: PagerIndicator, count: Int) {
        this.indicator = indicator
        indicator.setNum(count)
        indicator.setSelected(adapter?.getRealPosition(viewPager.currentItem) ?: 0)
    }

    /**
     * Ties auto-play to [owner]: it runs between onStart and onStop and ends at onDestroy.
     */
    fun addBannerLifecycleObserver(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(BannerLifecycleObserverAdapter(owner, this))
    }

    fun start() {
        // Removes any queued task first, so repeated start calls never stack two loops.
        removeCallbacks(loopTask)
        isAutoLoop = true
        if ((adapter?.itemCount ?: 0) > 1) {
            postDelayed(loopTask, loopTime)
        }
    }

    fun stop() {
        isAutoLoop = false
        removeCallbacks(loopTask)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A touch pauses auto-play, and its end restarts it with a full loopTime delay.
            MotionEvent.ACTION_DOWN -> stop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> start()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onStart(owner: LifecycleOwner?) {
        start()
    }

    override fun onStop(owner: LifecycleOwner?) {
        stop()
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        stop()
        // The page callback is removed only here, at lifecycle destroy, not on detach.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
