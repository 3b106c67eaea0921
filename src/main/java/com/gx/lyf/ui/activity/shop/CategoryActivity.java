/*
 * Category browser with top-level categories as vertical tabs on the left and, on the right, a
 * three-column staggered grid of section headers, each followed by its subcategories. initData
 * creates the HTTP client and the section adapter over mCategorySectionList. initWidget wires up
 * the toolbar, grid and tab listener, shows the progress overlay and starts the request. On
 * success, the response's result array becomes mListModels, which supplies both the tab titles and
 * the flat header-plus-children list handed to the adapter. onFinish hides the overlay after
 * success or failure. Selecting a tab scrolls the grid to the adapter position recorded in that
 * tab's header section.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.CategorySection;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.CategoryListModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;

import q.rorbin.verticaltablayout.TabAdapter;
import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 功能：分类.
 */

public class CategoryActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.tabLayout)
    VerticalTabLayout mTabLayout;
    @BindView(R.id.recyclerView_right)
    RecyclerView mRecyclerViewRight;
    RightAdapter mRightAdapter;
    @BindView(R.id.progressBar)
    RelativeLayout mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Holds the activity itself; it is used for HTTP parameters, dp conversion, Glide and
     * navigation.
     */
    Context mContext = this;
    KJHttp mKJHttp;
    /**
     * Replaced as a whole by each successful response. The tab adapter reads it live for its count
     * and titles.
     */
    List<CategoryListModel> mListModels = new ArrayList<>();
    /**
     * Handed to RightAdapter at construction. onItemClick and the tab listener read it by index,
     * so it has to be the same list the adapter displays.
     */
    List<CategorySection> mCategorySectionList = new ArrayList<>();
    @BindColor(R.color.text_color)
    int text_color;
    @BindColor(R.color.success)
    int success;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_category);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        // Uses item_home_category for subcategory cells and view_category_header for section
        // headers. It is created here, before initWidget attaches it to the RecyclerView.
        mRightAdapter = new RightAdapter(R.layout.item_home_category, R.layout.view_category_header, mCategorySectionList);
        mRightAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        //点击返回键，页面返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });

        initToolbar(mToolbar);

        // Three columns, scrolling vertically.
        mRecyclerViewRight.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerViewRight.setAdapter(mRightAdapter);

        //左侧TabLayout 动态 跟着 右侧RecyclerView
        mTabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int i) {

                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) mRecyclerViewRight.getLayoutManager();

                // Stays 0 when no section reports this tab's index, so the grid then scrolls to
                // the top.
                int position = 0;

                // Linear search for the first section whose stored index equals the selected tab
                // index; that section holds the grid position recorded for the tab.
                for (int ii = 0; ii < mCategorySectionList.size(); ii++) {
                    CategorySection section = mCategorySectionList.get(ii);
                    int index = section.getIndex();
                    if (index == i) {
                        position = section.getPosition();
                        KJLoger.debug("position:" + position);
                        break;
                    }
                }

                // Puts the target item 50dp below the grid's top edge; on a screen with density 2
                // that is about 100 px.
                manager.scrollToPositionWithOffset(position, DensityUtils.dip2px(mContext, 50));
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });

        // The overlay is shown before the request and hidden only in onFinish, which runs after
        // both success and failure.
        mProgressBar.setVisibility(View.VISIBLE);
        _getData();
    }

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("user_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getCategory, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData data = JSON.parseObject(t, ResultData.class);
                // Must be assigned before the next two calls, because both the tab adapter and the
                // section builder read mListModels.
                mListModels = JSON.parseArray(data.getResult(), CategoryListModel.class);

                _init_left_data();

                _inid_right_data();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void _init_left_data() {
        // Each tab is one top-level category, so the tab count equals mListModels.size(). No
        // badge, no icon and a background value of 0 are supplied.
        mTabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return mListModels.size();
            }

            @Override
            public int getBadge(int position) {
                return 0;
            }

            @Override
            public QTabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public QTabView.TabTitle getTitle(int position) {
                // Title text is the category name, colored with the two bound colors, at size 14.
                return new QTabView.TabTitle.Builder(CategoryActivity.this)
                        .setContent(mListModels.get(position).getCat_name())
                        .setTextColor(success, text_color)
                        .setTextSize(14)
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }
        });
    }

    /**
     * Flattens each top-level category into a header section followed by one section per child
     * parsed from its next field. The headers record their tab index and their grid position.
     */
    private void _inid_right_data() {

        List<CategorySection> splits = new ArrayList<>();
        // Position recorded for the next header; it starts at 1. Example: category A with 3
        // children is recorded at 1 and p becomes 1 + 1 + 3 = 5, so the next category's header is
        // recorded at 5.
        int p = 1;
        for (int i = 0; i < mListModels.size(); i++) {
            CategoryListModel c = mListModels.get(i);
            List<CategoryListModel> array = JSON.parseArray(c.getNext(), CategoryListModel.class);
            // The header keeps the category, its name as header text, the tab index i and grid
            // position p; the tab listener matches on i and scrolls to p.
            splits.add(new CategorySection(true, c, c.getCat_name(), i, p));
            p += (1 + array.size());
            for (int j = 0; j < array.size(); j++) {
                CategoryListModel c_j = array.get(j);
                splits.add(new CategorySection(c_j));
            }

        }

        // Hands the whole flattened list to the adapter in one call, with false as the second
        // argument.
        mRightAdapter.notifyDataChangedAfterLoadMore(splits, false);
    }

    @Override
    public void onItemClick(View view, int i) {
        // i is an index into mCategorySectionList, so it must line up with what the adapter shows.
        CategorySection categorySection = mCategorySectionList.get(i);
        CategoryListModel temp = categorySection.t;
        // Child sections carry their category in t. When t is null, the section's
        // getCategoryListModel supplies the id and name, so tapping a header also opens that
        // category's goods list.
        if (temp != null) {
            GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, temp.getCat_id(), temp.getCat_name());
        } else {
            GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class,
                    categorySection.getCategoryListModel().getCat_id(),
                    categorySection.getCategoryListModel().getCat_name());
        }
    }

    /**
     * Binds header sections by setting the title text to the header name. Binds the other sections
     * by loading their icon into R.id.icon and setting the category name.
     */
    class RightAdapter extends BaseSectionQuickAdapter<CategorySection> {

        public RightAdapter(int layoutResId, int sectionHeadResId, List<CategorySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, CategorySection item) {
            helper.setText(R.id.title, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategorySection item) {
            // Only non-header sections reach convert, and they are built from a child category,
            // which is stored in t.
            CategoryListModel m = item.t;
            ImageView imageView = (ImageView) helper.getView(R.id.icon);
            // Glide loads the icon URL with center cropping into the cell's ImageView.
            Glide.with(mContext).load(m.getIcon()).centerCrop().into(imageView);
            helper.setText(R.id.name, m.getCat_name());
        }
    }
}
