/*
 * Hosts the cart screen by placing a cart fragment, created through
 * CartFragment.getInstance(true), into the main_fragment container during the base class's
 * back-creation step. The activity also registers itself with Common when created and removes
 * itself when destroyed.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.ui.fragment.CartFragment;

public class CartActivity extends BaseActivity{
    Context mContext = this;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cart_main);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        mCartFragment = CartFragment.getInstance(true);
        changeFragment(R.id.main_fragment, mCartFragment);
    }


    CartFragment mCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the Common registry holds it only while it
        // is alive.
        Common.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Common.removeActivity(this);
    }
}
