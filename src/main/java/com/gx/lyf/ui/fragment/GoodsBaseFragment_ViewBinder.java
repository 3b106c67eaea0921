/*
 * Gives ButterKnife a binder that creates a GoodsBaseFragment_ViewBinding from the target
 * fragment, finder and source.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsBaseFragment_ViewBinder implements
        ViewBinder<GoodsBaseFragment> {
    @Override
    public Unbinder bind(Finder finder, GoodsBaseFragment target, Object source) {
        return new GoodsBaseFragment_ViewBinding<>(target, finder, source);
    }

}
