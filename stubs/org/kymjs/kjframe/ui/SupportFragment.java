// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry:
// a support Fragment with the inflaterView -> initData -> initWidget -> background-data life cycle.
package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflaterView(inflater, container, savedInstanceState);
        initData();
        initWidget(root);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        threadDataInited();
                    }
                });
            }
        }, "SupportFragment").start();
        return root;
    }

    /** Runs on the main thread before initWidget. */
    protected void initData() {
    }

    /** Runs on the main thread with the view returned by inflaterView. */
    protected void initWidget(View parentView) {
    }

    /** Runs on a background thread after initWidget. */
    protected void initDataFromThread() {
    }

    /** Runs on the main thread once initDataFromThread has returned. */
    protected void threadDataInited() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
