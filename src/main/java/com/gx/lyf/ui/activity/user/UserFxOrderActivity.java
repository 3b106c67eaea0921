/*
 * Hosts two promotion-order fragments, goods and phone-credit, in a ViewPager under a sliding tab
 * strip. initData fills mFragments and attaches the pager and tabs, and initWidget sets up the
 * toolbar. MyPagerAdapter reads the activity's mFragments and mTitles by position, so the order of
 * the list and the array must match.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alirezaafkar.toolbar.Toolbar;
import com.flyco.tablayout.SlidingTabLayout;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.ui.fragment.MyFxCzOrderFragment;
import com.gx.lyf.ui.fragment.MyFxGoodsOrderFragment;

import java.util.ArrayList;

/**
 * 我的推广订单
 */
public class UserFxOrderActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.top_tab)
    SlidingTabLayout top_tab;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapter mMyPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index 0 and index 1 pair with the first and second fragment added in initData.
     */
    private final String[] mTitles = {
            "商品推广", "话费推广"
    };

    Context mContext = this;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_fx_order);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        // The order of these adds fixes the tab positions that mTitles labels.
        mFragments.add(MyFxGoodsOrderFragment.getInstance("1"));
        mFragments.add(MyFxCzOrderFragment.getInstance("2"));
        mMyPagerAdapter = new UserFxOrderActivity.MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mMyPagerAdapter);
        // The tab strip is given the pager together with the same titles and fragment list.
        top_tab.setViewPager(vp, mTitles, this, mFragments);
    }


    @Override
    public void initWidget() {
        super.initWidget();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });

        mToolbar.setTitle("推广订单");

        initToolbar(mToolbar);
    }

    /**
     * Count, titles and pages all come from the activity's fields. A fragment with no matching
     * entry in mTitles would make getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
