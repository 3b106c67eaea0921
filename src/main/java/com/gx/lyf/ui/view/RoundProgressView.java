/*
 * Draws a circular progress indicator: setProgress clamps the value to 0–100, stores it in a
 * volatile field and calls postInvalidate, which may be used off the UI thread; onDraw then reads
 * the value once and draws the ring, the arc and the percentage text. Without an exact size from
 * the parent the view asks for 80dp square.
 */
package com.gx.lyf.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress 0–100: a grey ring, a green arc for the progress and the percentage inside.
 * setProgress may be called from any thread.
 */
public class RoundProgressView extends View {

    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    private volatile int mProgress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * mDensity);
        mRingPaint.setColor(0xFFDDDDDD);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * mDensity);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFF15BC7F);
        mTextPaint.setColor(0xFF15BC7F);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * mDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this 80dp size unless the parent's spec gives an exact size or a
        // smaller bound.
        int size = (int) (80 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the stroke stays inside the view: at density 2 an 80dp
        // view is 160px, so cx = 80, stroke = 8, radius = 72.
        float radius = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Reading the volatile value once keeps the arc and the text in step if setProgress runs
        // during drawing.
        int progress = mProgress;
        // The arc starts at -90 degrees, the top, and sweeps clockwise: a progress of 25 gives 90
        // degrees.
        canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
