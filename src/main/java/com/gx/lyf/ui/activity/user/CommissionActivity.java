/*
 * Shows the commission records of the user from User for one chosen month as a paged list.
 * initData sets the month to the current one and builds the year-month picker and the adapter.
 * initWidget attaches the adapter, hooks up pull-to-refresh and loads the first page. Load-more,
 * refresh and a new pick all adjust page and then call _getData. The page and month fields are
 * shared state that each request reads when it is sent.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.CommissionAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.CommissionModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class CommissionActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The annotated views are filled by CommissionActivity_ViewBinding, which throws if a required
     * id is missing from the layout.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.time_btn)
    FrameLayout mTimeBtn;

    Context mContext = this;
    KJHttp mKJHttp;
    CommissionAdapter mAdapter;
    /**
     * The 1-based page number sent with the next request: load-more raises it first, and a failed
     * later page lowers it back.
     */
    int page = 1;
    /**
     * Only handed to the adapter's load-more setup; it is never sent to the server.
     */
    int page_size = 10;

    List<CommissionModel> mList = new ArrayList<>();
    /**
     * The month sent to the server as the year followed by the two-digit month, set in initData
     * and replaced on each pick.
     */
    String month;
    DatePicker picker;
    /**
     * A display label for the starting month, written to mTimeText only in initWidget.
     */
    String monthStr;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_commission);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2, m becomes 3 and is padded to 03; month
        // is then the four year digits followed by 03.
        int m = calendar.get(Calendar.MONTH) + 1;
        month = calendar.get(Calendar.YEAR) + "" + (m < 10 ? "0" + m : m);
        monthStr = calendar.get(Calendar.YEAR) + "年" + (m < 10 ? "0" + m : m) + "月";

        picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setRange(2015, calendar.get(Calendar.YEAR));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // The listener uses mAdapter, which is assigned below; this works because it only fires
        // after picker.show() from the time button.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Qualified with CommissionActivity.this because the parameter month hides the
                // field; the new value joins the two picked strings as given.
                CommissionActivity.this.month = year + month;
                mTimeText.setText(year + "年" + month + "月");
                // Starting at page 1 with an emptied list makes the first page of the new month
                // replace the old rows rather than join them.
                page = 1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.VISIBLE);
                _getData();
            }
        });

        mAdapter = new CommissionAdapter(R.layout.item_commission, mList);
        mAdapter.setOnLoadMoreListener(this);
        // Turns on load-more, so the adapter calls onLoadMoreRequested; _getData later passes
        // false to notifyDataChangedAfterLoadMore to stop further calls.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnRecyclerViewItemClickListener(this);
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
        initToolbar(mToolbar);
        mTimeText.setText(monthStr);
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Resets the same way as a month pick, but without showing the progress bar.
                page = 1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                _getData();
            }
        });
        _getData();
    }

    /**
     * Sends one GET with the auth code, user id, month, page and app version code, then parses the
     * reply's result field as a list of CommissionModel.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("month", month);
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.commission_list, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<CommissionModel> data = JSON.parseArray(resultData.getResult(), CommissionModel.class);
                    // An empty first page shows emptyView, and an empty later page (for example
                    // page 3 after two full pages) stops load-more. Any rows are appended with
                    // load-more kept on. Page 1 rows are appended too, which works because every
                    // path that sets page to 1 clears the list first.
                    if (data.size() <= 0 && page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (data.size() <= 0 && page > 1) {
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse error shows a toast and takes the failure path, so a later page
                    // number is rolled back.
                    MyToast.show(mContext, "系统错误，请稍后再试");
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // No message is shown on failure. A failed later page is asked for again after a
                // refresh; the rest of the cleanup is left to onFinish.
                super.onFailure(errorNo, strMsg);
                // Rolling back keeps page at the last page that loaded; for example, a failed page
                // 3 leaves page at 2.
                if (page > 1) {
                    page--;
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after both success and failure, so the spinner and the pull-to-refresh
                // header are cleared either way.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the fetch; onFailure lowers it again if the request fails.
        page++;
        _getData();
    }

    /**
     * Bound to the time button by CommissionActivity_ViewBinding, which wraps the click in a
     * debouncing listener.
     */
    @OnClick(R.id.time_btn)
    public void onClick() {
        picker.show();
    }


}
