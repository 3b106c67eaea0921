package com.gx.lyf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;

import org.kymjs.kjframe.ui.SupportFragment;

/**
 * Base of the app's fragments: SupportFragment's life cycle (inflaterView, initData,
 * initWidget, initDataFromThread, threadDataInited, widgetClick) plus the toolbar and title bar
 * set-up of BaseActivity. Here "back" finishes the hosting activity.
 */
public abstract class BaseSupportFragment extends SupportFragment {

    /**
     * No view by default: fragments that override onCreateView themselves need not implement it.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    /**
     * If the toolbar shows a navigation icon without a listener, a tap on it closes the activity.
     * No icon is added: on the main tabs the toolbars have none.
     */
    public void initToolbar(Toolbar toolbar) {
        BaseActivity.initToolbar(toolbar, getActivity());
    }

    /**
     * A back image img1 in the title bar without a listener closes the activity.
     */
    public void initActionBar(View actionBar) {
        BaseActivity.initActionBar(actionBar, getActivity());
    }
}
