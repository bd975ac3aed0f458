/*
 * Draws a circular progress indicator: a full background ring, a foreground arc sweeping clockwise
 * from the top in proportion to progress, where 100 is a full circle, and the whole-number
 * percentage centred inside. Colours, ring width and text size come from styled attributes with
 * defaults. updateProgress stores the value and redraws, and onSizeChanged clears the cached arc
 * bounds so onDraw rebuilds them for the new size.
 */
package com.cyrovo.lib_core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.R

class CyroVoCircleBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  View(context, attrs, defStyleAttr) {

  private val paintBgProgress: Paint
  private val paintProgress: Paint
  private val paintText: Paint

  /**
   * 圆圈宽度
   */
  private val progressWidth: Float

  /**
   * Cached arc bounds; null means onDraw must rebuild them from the current width.
   */
  private var circleFrontRect: RectF? = null

  private val textRect = Rect()

  private var progress: Float = 0f

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.CyroVoCircleBar)
    val backgroundProgressColor = ta.getColor(
      R.styleable.CyroVoCircleBar_cyrovo_circle_background_progress_color,
      Color.parseColor("#666666")
    )
    val foregroundProgressColor = ta.getColor(
      R.styleable.CyroVoCircleBar_cyrovo_circle_foreground_progress_color,
      Color.parseColor("#FFFFFF")
    )
    // Used as the stroke width and, halved, as the inset that keeps each ring's stroke inside the
    // view.
    progressWidth = ta.getDimensionPixelSize(
      R.styleable.CyroVoCircleBar_cyrovo_circle_progress_width,
      SizeUtils.dp2px(2f)
    ).toFloat()

    val circleTextColor = ta.getColor(
      R.styleable.CyroVoCircleBar_cyrovo_circle_text_color,
      Color.parseColor("#FFFFFF")
    )
    val circleTextSize = ta.getDimensionPixelSize(
      R.styleable.CyroVoCircleBar_cyrovo_circle_text_size,
      SizeUtils.sp2px(14f)
    ).toFloat()
    ta.recycle()

    paintBgProgress = Paint().apply {
      color = backgroundProgressColor
      style = Paint.Style.STROKE
      strokeWidth = progressWidth
      isAntiAlias = true
    }
    paintProgress = Paint().apply {
      color = foregroundProgressColor
      style = Paint.Style.STROKE
      strokeWidth = progressWidth
      isAntiAlias = true
      strokeCap = Paint.Cap.ROUND
    }
    paintText = Paint().apply {
      color = circleTextColor
      style = Paint.Style.FILL
      textAlign = Paint.Align.CENTER
      isAntiAlias = true
      textSize = circleTextSize
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    circleFrontRect = null
  }

  override fun onDraw(canvas: Canvas) {
    //0,0移到中心
    canvas.translate(width / 2f, height / 2f)

    // The radius comes from the width only: width 100px with stroke 4px gives radius 48, so the
    // stroke's outer edge meets the view edge.
    canvas.drawCircle(
      0f, 0f, width / 2f - progressWidth / 2,
      paintBgProgress
    );

    if (progress > 0) {
      // Built on the first draw with progress above 0 after each size change, and reused afterwards.
      if (circleFrontRect == null) {
        circleFrontRect = RectF(
          -width / 2f + progressWidth / 2,
          -width / 2f + progressWidth / 2,
          width / 2f - progressWidth / 2,
          width / 2f - progressWidth / 2
        )
      }
      // -90° is 12 o'clock; progress 25 sweeps 90° clockwise.
      canvas.drawArc(
        circleFrontRect!!,
        -90f,
        (progress / 100) * 360,
        false,
        paintProgress
      )
    }
    val fontMetrics = paintText.fontMetrics
    val basTop = fontMetrics.top
    val baseBottom = fontMetrics.bottom
    // Font top is negative and bottom positive, so subtracting their average centres the glyphs
    // vertically on the origin; textRect's centre is 0 both before and after set.
    val baseLineY = textRect.centerY().toFloat() - basTop / 2 - baseBottom / 2
    textRect.set(
      (-width / 2).toInt(),
      (-height / 2).toInt(),
      (width / 2).toInt(),
      (height / 2).toInt()
    )
    // toInt truncates, so 37.9 shows "37%".
    canvas.drawText(
      progress.toInt().toString() + "%",
      textRect.centerX().toFloat(),
      baseLineY,
      paintText
    )
  }

  /**
   * Stores the value unclamped and schedules a redraw; a value of 0 or below draws no arc.
   */
  fun updateProgress(progress: Float) {
    this.progress = progress
    invalidate()
  }

}
