// Replacement of SmileBar (com.eugeneek.smilebar), not served by a registry: five faces drawn in
// code; tapping the n-th sets the rating to n.
package com.eugeneek.smilebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SmileBar extends View {
    private static final int COUNT = 5;
    private static final int ON_COLOR = Color.parseColor("#FFB300");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mMouth = new RectF();
    private int mRating;

    public SmileBar(Context context) {
        this(context, null);
    }

    public SmileBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed on to View and no rating, size or face attributes are read from
     * them, whereas SmileBar takes its face drawables, sizes and spacing from XML attributes.
     */
    public SmileBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0 (none) to 5. */
    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(COUNT, rating));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) COUNT;
            setRating((int) (event.getX() / cell) + 1);
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int face = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        int gap = face / 4;
        setMeasuredDimension(resolveSize(COUNT * face + (COUNT - 1) * gap, widthMeasureSpec),
                resolveSize(face, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell * 0.8f, getHeight()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i < mRating ? ON_COLOR : OFF_COLOR);
            canvas.drawCircle(cx, cy, radius, mPaint);

            mPaint.setColor(Color.WHITE);
            float eye = radius * 0.12f;
            canvas.drawCircle(cx - radius * 0.35f, cy - radius * 0.25f, eye, mPaint);
            canvas.drawCircle(cx + radius * 0.35f, cy - radius * 0.25f, eye, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radius * 0.12f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mMouth.set(cx - radius * 0.5f, cy - radius * 0.3f, cx + radius * 0.5f, cy + radius * 0.5f);
            canvas.drawArc(mMouth, 20, 140, false, mPaint);
        }
    }
}
