// Stand-in for codeest's ENPlayView (the animated play button of GSYVideoPlayer's layouts; not served):
// a View that draws a play button, a white ring around a triangle. The player uses it as its start button.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTriangle = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - mPaint.getStrokeWidth();
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, mPaint);
        mTriangle.reset();
        mTriangle.moveTo(cx - r * 0.3f, cy - r * 0.45f);
        mTriangle.lineTo(cx + r * 0.5f, cy);
        mTriangle.lineTo(cx - r * 0.3f, cy + r * 0.45f);
        mTriangle.close();
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mTriangle, mPaint);
    }
}
