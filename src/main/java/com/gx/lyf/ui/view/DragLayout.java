/*
 * Stacks its children at full size one below another and lets a vertical drag move between the
 * first two. Touches reach the shown page until onInterceptTouchEvent sees a drag towards the
 * other page that nothing under the finger can scroll; onTouchEvent then moves the pages with the
 * finger and, on release, animateTo settles on one page. mOffset and mPage are shared by layout,
 * dragging and the animator, and onLayout resets mOffset from mPage only while neither a drag nor
 * an animation runs.
 */
package com.gx.lyf.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size pages stacked vertically (the first two children), one shown at a time. Dragging
 * up once the first page cannot scroll further moves to the second page, dragging down once the
 * second page is at its top moves back. ShowNextPageNotifier hears each arrival on the second
 * page.
 */
public class DragLayout extends ViewGroup {

    private static final int ANIMATION_DURATION = 250;

    private final int mTouchSlop;
    private ShowNextPageNotifier mNextPageNotifier;
    // 0: first page shown, 1: second page shown
    private int mPage;
    // top of the first page: 0 on the first page, -height on the second
    private int mOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True from the start of a drag until the finger lifts; while set, onLayout leaves mOffset
     * alone.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        mNextPageNotifier = notifier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // During a drag or animation mOffset holds the live position, so a layout pass keeps the
        // pages where they are. Example: height 1200 and mPage 1 give mOffset -1200, so the first
        // page spans -1200..0 and the second 0..1200.
        if (!mDragging && !isAnimating()) {
            mOffset = mPage == 0 ? 0 : -height;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int top = mOffset + i * height;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no other page, so touches go straight to the
        // children.
        if (getChildCount() < 2) {
            return false;
        }
        // While settling, the gesture is taken from the children, and onTouchEvent swallows it.
        if (isAnimating()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    View page = getChildAt(mPage);
                    // finger up scrolls content down (direction 1), finger down scrolls it up
                    int direction = mPage == 0 ? 1 : -1;
                    // The drag is taken only when neither the page nor any visible view under the
                    // finger can scroll that way; coordinates are made relative to the page first.
                    if (!canScroll(page, direction, ev.getX() - page.getLeft(), ev.getY() - page.getTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || isAnimating()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here when no child took the down event and touches reach
                // the layout directly.
                if (!mDragging && startsDrag(ev)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                if (mDragging) {
                    // Adds the finger's step since the last move and clamps to [-height, 0].
                    // Example: height 1000, mOffset -100, finger 50 px higher gives -150.
                    int offset = (int) (mOffset + ev.getY() - mLastY);
                    mLastY = ev.getY();
                    moveTo(Math.max(-getHeight(), Math.min(0, offset)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The release settles on the other page once the drag has covered more than a
                    // sixth of the height. Example: height 1200, threshold 200; from the first
                    // page mOffset -250 goes to page 1, -150 springs back to page 0.
                    int threshold = getHeight() / 6;
                    int target;
                    if (mPage == 0) {
                        target = mOffset < -threshold ? 1 : 0;
                    } else {
                        target = mOffset > -getHeight() + threshold ? 0 : 1;
                    }
                    animateTo(target);
                }
                break;
        }
        return true;
    }

    /** A mainly vertical move past the touch slop, towards the other page. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Vertical travel must exceed both the slop and the horizontal travel; its sign must then
        // point to the other page: up (negative dy) from the first page, down from the second.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        return mPage == 0 ? dy < 0 : dy > 0;
    }

    /** Whether v or a view under (x, y) inside it can still scroll vertically in direction. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are checked from the last added to the first, and x, y are shifted into
            // each child's coordinates, including the parent's scroll.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(int offset) {
        // Children are shifted by the difference instead of laid out again, so a move needs no
        // layout pass.
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void animateTo(final int page) {
        // Runs from the current offset to 0 for page 0 or to -height for page 1, calling moveTo on
        // each frame.
        mAnimator = ValueAnimator.ofInt(mOffset, page == 0 ? 0 : -getHeight());
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Computed before mPage changes, so the notifier fires only on a move from the
                // first page to the second, not when a drag on the second page springs back.
                boolean arrived = page == 1 && mPage == 0;
                mPage = page;
                if (arrived && mNextPageNotifier != null) {
                    mNextPageNotifier.onDragNext();
                }
            }
        });
        mAnimator.start();
    }
}
