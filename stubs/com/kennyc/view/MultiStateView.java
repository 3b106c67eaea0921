// Replacement of MultiStateView 1.x (com.kennyc.view), not served by a registry:
// a FrameLayout showing one of its content, error, empty and loading views.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The error, empty and loading views are inflated from the layouts named by app:msv_errorView,
 * app:msv_emptyView and app:msv_loadingView; the first child given in XML is the content view.
 * app:msv_viewState (content, error, empty, loading) sets the first state, content by default.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mViewState = readAttr(context, attrs, "msv_viewState", false, VIEW_STATE_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        int loading = readAttr(context, attrs, "msv_loadingView", true, 0);
        if (loading != 0) {
            mLoadingView = inflater.inflate(loading, this, false);
            addView(mLoadingView);
        }
        int empty = readAttr(context, attrs, "msv_emptyView", true, 0);
        if (empty != 0) {
            mEmptyView = inflater.inflate(empty, this, false);
            addView(mEmptyView);
        }
        int error = readAttr(context, attrs, "msv_errorView", true, 0);
        if (error != 0) {
            mErrorView = inflater.inflate(error, this, false);
            addView(mErrorView);
        }
    }

    /** Reads one attribute, found by name because a library can't see the app's R. */
    private static int readAttr(Context context, AttributeSet attrs, String name, boolean reference, int def) {
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId == 0) {
            return def;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        int value = reference ? a.getResourceId(0, def) : a.getInt(0, def);
        a.recycle();
        return value;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContentView == null && child != mLoadingView && child != mEmptyView && child != mErrorView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        applyViewState();
    }

    public int getViewState() {
        return mViewState;
    }

    /** Shows the view of this state and hides the others. */
    public void setViewState(int state) {
        mViewState = state;
        applyViewState();
    }

    /** The view shown for this state, or null when none was given. */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                return null;
        }
    }

    private void applyViewState() {
        show(mContentView, VIEW_STATE_CONTENT);
        show(mErrorView, VIEW_STATE_ERROR);
        show(mEmptyView, VIEW_STATE_EMPTY);
        show(mLoadingView, VIEW_STATE_LOADING);
    }

    private void show(View view, int state) {
        if (view != null) {
            view.setVisibility(state == mViewState ? View.VISIBLE : View.GONE);
        }
    }
}
