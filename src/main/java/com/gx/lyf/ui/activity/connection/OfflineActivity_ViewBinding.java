/*
 * Binds three views of an OfflineActivity by resource id into its lv, refreshView and stateView
 * fields when constructed, and nulls them again in unbind. Each lookup is required, so the
 * target's layout must already be in place. unbind may run once; a second call throws.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.MyPullUpListView;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * OfflineActivity 界面控件的绑定
 */

public class OfflineActivity_ViewBinding<T extends OfflineActivity> implements Unbinder {
    protected T target;

    public OfflineActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyPullUpListView.class);
        target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
        target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv = null;
        target.refreshView = null;
        target.stateView = null;
        // Clearing target last is what makes the guard above reject a repeated unbind.
        this.target = null;
    }
}
