/*
 * Lists the user's saved addresses so one can be picked for an order. onResume fetches the list
 * from the server each time the screen appears, so edits made in PushAddressActivity show up on
 * return. Responses replace the contents of a list that the adapter shares, followed by a refresh.
 * A row tap returns the chosen AddressModel with result code 1001. The edit button opens that
 * address for editing, and the add button opens an empty form.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.SelectAddressAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.AddressModel;
import com.gx.lyf.ui.activity.user.PushAddressActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 选择订单地址
 */
public class SelectAddressActivity extends BaseActivity implements
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_view)
    RelativeLayout mBottomView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    Context mContext = this;
    /**
     * Id of the currently selected address, given to the adapter; "0" when the caller passes none.
     */
    String check_id;

    SelectAddressAdapter mAddressAdapter;
    /**
     * Owned by this activity but shared with the adapter, so it is mutated in place and never
     * reassigned.
     */
    List<AddressModel> mAddressModelList = new ArrayList<>();
    KJHttp mKJHttp;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_select_address);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        check_id = getIntent().getStringExtra("check_id");
        if (check_id == null) {
            check_id = "0";
        }
        // Built in initData before initWidget attaches it to the RecyclerView.
        mAddressAdapter = new SelectAddressAdapter(R.layout.item_select_addrsaa, mAddressModelList, check_id);
        mAddressAdapter.setOnRecyclerViewItemChildClickListener(this);
        mAddressAdapter.setOnRecyclerViewItemClickListener(this);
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAddressAdapter);
    }

    /**
     * Refreshing here rather than once in initData re-reads addresses after returning from the add
     * or edit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        _getData();
    }
    private void _getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.userAddress, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String resultString) {
                super.onSuccess(resultString);
                // Defaults apply when a key is missing or the body is not JSON: a null array and
                // status 0, which takes the error branch.
                JSONArray jsonArray = JSONUtils.getJSONArray(resultString, "result", null);
                int status = JSONUtils.getInt(resultString, "status", 0);
                if (status == 1){
                    // An empty result clears the list and shows a toast.
                    if(jsonArray == null || jsonArray.length() <= 0){
                        mAddressModelList.clear();
                        mAddressAdapter.notifyDataSetChanged();
                        MyToast.show(mContext, "暂无地址");
                    }else{
                        // The list is cleared before parsing. A missing key or a wrong type throws
                        // a JSON exception, which lands in the catch and shows an error toast.
                        try {
                            mAddressModelList.clear();
                            //遍历JSONArray
                            for(int n=0; n<jsonArray.length(); n++){
                                AddressModel addressModel = new AddressModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(n);//遍历jsonArray数组，把每一个对象转成json对象
                                addressModel.setAddress(jsonObject.getString("address"));
                                addressModel.setAddress_id(jsonObject.getString("address_id"));
                                addressModel.setCity(jsonObject.getString("city"));
                                addressModel.setConsignee(jsonObject.getString("consignee"));
                                addressModel.setDistrict(jsonObject.getString("district"));
                                // is_default is read as an int, while the other fields are read as
                                // strings.
                                addressModel.setIs_default(jsonObject.getInt("is_default"));
                                addressModel.setMobile(jsonObject.getString("mobile"));
                                addressModel.setProvince(jsonObject.getString("province"));
                                addressModel.setUser_id(jsonObject.getString("user_id"));
                                mAddressModelList.add(addressModel);
                            }
                            // Called once after the whole array is parsed rather than per item.
                            mAddressAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            MyToast.show(mContext, "数据错误,请稍后再试");
                        }
                    }
                }else {
                    MyToast.show(mContext, "数据错误,请稍后再试");
                }
            }

            // A failed request shows no message; the progress bar is still hidden in onFinish.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress bar is hidden after every request, whatever its result.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the edit button is handled; taps on other child views fall through and do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final AddressModel addressModel = mAddressAdapter.getItem(i);
        Intent intent;
        switch (view.getId()) {
            case R.id.edit_btn:
                intent = new Intent(SelectAddressActivity.this, PushAddressActivity.class);
                // The selected AddressModel is passed under "data" so the edit screen opens
                // prefilled.
                intent.putExtra("data", addressModel);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the address form with no extra, so it starts empty; onResume picks up the new address
     * on return.
     */
    @OnClick(R.id.add_btn)
    void add_btn() {
        Common.openActivity(mContext, PushAddressActivity.class);
    }

    /**
     * Returns the tapped address under "AddressModel" with result code 1001 and closes the screen.
     */
    @Override
    public void onItemClick(View view, int i) {
        AddressModel addressModel = mAddressAdapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("AddressModel", addressModel);
        setResult(1001, intent);
        finish();
    }
}
