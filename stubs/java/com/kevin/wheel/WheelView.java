// Stand-in for com.kevin.wheel.WheelView (com.zwenkai:wheelview is not served): a vertical wheel that
// draws its items around a centre band, scrolls by drag and fling (OverScroller), settles on the nearest
// item and reports a user's new selection through OnItemSelectedListener. Reads no XML attributes.
package com.kevin.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * All drawing and scrolling derive from scrollOffset, the pixels from item 0 to the centre band,
 * with each item 44dp tall, so item i sits in the band when scrollOffset is i × itemHeight. A drag
 * moves scrollOffset directly, up to one item past either end; on release, a tap, fling or slow
 * drag gives the OverScroller an end point rounded to a whole item, and computeScroll copies its
 * position back each frame until it finishes. settle() then snaps to the nearest item and calls
 * the listener only when that position differs from selectedItemPosition, so setDataItems and a
 * jump with setSelectedItemPosition change the selection silently. Only items within three rows of
 * the band are drawn, each fading by 0.3 alpha per item of distance, down to 0.2.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final OverScroller scroller;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;

    private List<?> dataItems = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private VelocityTracker velocityTracker;
    /** Scroll distance in px from item 0 to the centre band. */
    private int scrollOffset;
    private int selectedItemPosition;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public List<?> getDataItems() {
        return dataItems;
    }

    /** Replaces the items; the selection is kept when still in range, else moves to the last item. */
    public void setDataItems(List<?> dataItems) {
        this.dataItems = dataItems == null ? new ArrayList<>() : dataItems;
        scroller.forceFinished(true);
        int position = Math.max(0, Math.min(selectedItemPosition, this.dataItems.size() - 1));
        selectedItemPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Moves to a position (clamped to the items); a jump reports nothing, a smooth scroll reports on settling. */
    public void setSelectedItemPosition(int position, boolean isSmoothScroll) {
        if (dataItems.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(position, dataItems.size() - 1));
        scroller.forceFinished(true);
        if (isSmoothScroll) {
            scroller.startScroll(0, scrollOffset, 0, target * itemHeight - scrollOffset);
            postInvalidateOnAnimation();
        } else {
            selectedItemPosition = target;
            scrollOffset = target * itemHeight;
            invalidate();
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Ends a running scroll at once on the item it was heading to, and reports it. */
    public void abortFinishScroll() {
        if (!scroller.isFinished()) {
            int finalY = scroller.getFinalY();
            scroller.abortAnimation();
            scrollOffset = finalY;
            settle();
        }
    }

    private int maxOffset() {
        return Math.max(0, (dataItems.size() - 1) * itemHeight);
    }

    private void settle() {
        if (dataItems.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(Math.round(scrollOffset / (float) itemHeight), dataItems.size() - 1));
        scrollOffset = position * itemHeight;
        invalidate();
        if (position != selectedItemPosition) {
            selectedItemPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, dataItems.get(position), position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float bandTop = centerY - itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandTop, linePaint);
        canvas.drawLine(getPaddingLeft(), bandTop + itemHeight, getWidth() - getPaddingRight(), bandTop + itemHeight, linePaint);
        int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(dataItems.size() - 1, scrollOffset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = first; i <= last; i++) {
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            boolean centred = distance < 0.5f;
            textPaint.setColor(centred ? 0xFF333333 : 0xFF999999);
            textPaint.setTypeface(centred ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.3f)));
            canvas.drawText(String.valueOf(dataItems.get(i)), centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, scrollOffset - (int) (y - lastY)));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (!dragging) {
                    // A tap on an item above or below the band scrolls it into the band.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = Math.max(0, Math.min(selectedItemPosition + steps, dataItems.size() - 1));
                    scroller.startScroll(0, scrollOffset, 0, target * itemHeight - scrollOffset);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(end, maxOffset())));
                } else {
                    int end = Math.max(0, Math.min(Math.round(scrollOffset / (float) itemHeight) * itemHeight, maxOffset()));
                    scroller.startScroll(0, scrollOffset, 0, end - scrollOffset);
                }
                releaseTracker();
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settle();
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        } else if (!dragging && scrollOffset % itemHeight != 0 && velocityTracker == null) {
            settle();
        }
    }
}
