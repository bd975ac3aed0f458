package com.jalnotra.loveplatform.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jalnotra.loveplatform.R

/**
 * Activity progress bar of the task page: a track with one point per node, spread evenly from the
 * left edge to the right edge. Reached nodes (indexSet) and the track up to the last of them are
 * drawn highlighted. A node with an imgMap entry shows a gift above its point, drawn by the entry's
 * state: 1 not reached, 2 ready to take, 3 taken. Each title is written under its point.
 */
class PointProcessBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Centre x of each node in view pixels, in node order; filled when the bar is laid out.
     */
    val xList = arrayListOf<Int>()

    /**
     * Half the width of a gift, so a node's touch area is its centre x ± radius.
     */
    val radius = dp(14f).toInt()

    private val titles = arrayListOf<String>()
    private val indexSet = mutableSetOf<Int>()
    private val imgMap = mutableMapOf<Int, Int>()

    private val pointRadius = dp(4f)
    private val trackHeight = dp(3f)
    private val highlightColor = Color.parseColor("#FF6A8E")
    private val normalColor = Color.parseColor("#E5E6EB")

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = trackHeight }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dp(12f)
        textAlign = Paint.Align.CENTER
    }

    private val giftLocked: Drawable? = ContextCompat.getDrawable(context, R.drawable.task_gift_locked)
    private val giftReceive: Drawable? = ContextCompat.getDrawable(context, R.drawable.task_gift_receive)
    private val giftReceived: Drawable? = ContextCompat.getDrawable(context, R.drawable.task_gift_received)

    /**
     * Replaces all nodes: their titles, the reached indices and the gift states by index.
     */
    fun show(titles: List<String>, indexSet: Set<Int>, imgMap: Map<Int, Int>) {
        this.titles.clear()
        this.titles.addAll(titles)
        this.indexSet.clear()
        this.indexSet.addAll(indexSet)
        refreshGiftImg(imgMap)
        computeXList()
    }

    /**
     * Redraws the gifts from the given states; the nodes and titles stay as they are.
     */
    fun refreshGiftImg(map: Map<Int, Int>) {
        imgMap.clear()
        imgMap.putAll(map)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeXList()
    }

    /**
     * The first and last nodes sit one radius inside the padding, so their gifts are not cut off;
     * a single node sits in the middle.
     */
    private fun computeXList() {
        xList.clear()
        val count = titles.size
        val start = paddingLeft + radius
        val end = width - paddingRight - radius
        for (i in 0 until count) {
            xList.add(if (count == 1) (start + end) / 2 else start + (end - start) * i / (count - 1))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (xList.isEmpty()) return
        val giftTop = paddingTop.toFloat()
        val trackY = giftTop + radius * 2 + dp(8f) + pointRadius
        val textY = trackY + pointRadius + dp(6f) - textPaint.fontMetrics.ascent

        // grey track over the whole length, then the reached part over it
        trackPaint.color = normalColor
        canvas.drawLine(xList.first().toFloat(), trackY, xList.last().toFloat(), trackY, trackPaint)
        val lastReached = indexSet.filter { it in xList.indices }.maxOrNull()
        if (lastReached != null) {
            trackPaint.color = highlightColor
            canvas.drawLine(xList.first().toFloat(), trackY, xList[lastReached].toFloat(), trackY, trackPaint)
        }

        for ((index, x) in xList.withIndex()) {
            val reached = index in indexSet
            pointPaint.color = if (reached) highlightColor else normalColor
            canvas.drawCircle(x.toFloat(), trackY, pointRadius, pointPaint)

            textPaint.color = if (reached) highlightColor else Color.parseColor("#999999")
            canvas.drawText(titles[index], x.toFloat(), textY, textPaint)

            val gift = when (imgMap[index]) {
                null -> null
                1 -> giftLocked
                2 -> giftReceive
                else -> giftReceived
            }
            gift?.run {
                setBounds(x - radius, giftTop.toInt(), x + radius, giftTop.toInt() + radius * 2)
                draw(canvas)
            }
        }
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density
}
