package com.gx.lyf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.alirezaafkar.toolbar.Toolbar;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. onCreate runs, in this order: setRootView() (the subclass sets
 * its layout, then super binds the ButterKnife fields), initData(), initWidget(),
 * initCreateBack() and registerBroadcast(); then initDataFromThread() on a background thread
 * and, after it, threadDataInited() on the main thread. Clicks on views that have the activity
 * as listener go to widgetClick(View).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    // Kept only: the app has no swipe-back page.
    private boolean mSwipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        initData();
        initWidget();
        initCreateBack();
        registerBroadcast();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        threadDataInited();
                    }
                });
            }
        }).start();
    }

    /**
     * Subclasses call setContentView and then super, which binds the ButterKnife fields.
     */
    public void setRootView() {
        ButterKnife.bind(this);
    }

    public void initData() {
    }

    public void initWidget() {
    }

    /**
     * Runs after initWidget, when the views and the data are ready.
     */
    public void initCreateBack() {
    }

    public void registerBroadcast() {
    }

    /**
     * Runs on a background thread: no view work here.
     */
    public void initDataFromThread() {
    }

    /**
     * Runs on the main thread after initDataFromThread has returned.
     */
    protected void threadDataInited() {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void widgetClick(View v) {
    }

    /**
     * Common toolbar set-up: the navigation icon (given by the layout) closes the page unless the
     * subclass has set its own navigation listener.
     */
    public void initToolbar(Toolbar toolbar) {
        initToolbar(toolbar, this);
    }

    /**
     * Common set-up of the custom title bar (R.id.rl): its back image img1 closes the page unless
     * the subclass has already given it a listener.
     */
    public void initActionBar(View actionBar) {
        initActionBar(actionBar, this);
    }

    public static void initToolbar(Toolbar toolbar, Activity activity) {
        if (toolbar.getNavigationIcon() != null && !hasNavigationListener(toolbar)) {
            toolbar.setNavigationOnClickListener(finishOnClick(activity));
        }
    }

    public static void initActionBar(View actionBar, Activity activity) {
        if (actionBar == null) {
            return;
        }
        View back = actionBar.findViewById(R.id.img1);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(finishOnClick(activity));
        }
    }

    private static View.OnClickListener finishOnClick(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /**
     * Closes the page.
     */
    public void _goBack() {
        finish();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Puts fragment into the container containerId, replacing what is there.
     */
    public void changeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Whether the toolbar's navigation button (the child showing the navigation icon) has a click
     * listener.
     */
    public static boolean hasNavigationListener(android.support.v7.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child.hasOnClickListeners();
            }
        }
        return false;
    }
}
