/*
 * Lists the user's saved addresses and lets them add, edit, delete or mark one as default.
 * onResume calls _getData each time the screen comes back, so the list reflects changes made on
 * PushAddressActivity. _getData rebuilds the shared mAddressModelList from LYF_API.userAddress and
 * notifies the adapter. Taps on a row's default, edit and delete views are forwarded by
 * AddressAdapter to onItemChildClick, which branches on the view id. _setDefault and _delAddress
 * show the mLoad dialog and, when the server reports status 1, reload through _getData, whose
 * onFinish closes that dialog.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.AddressModel;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class AddressActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    Context mContext = this;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    AddressAdapter mAddressAdapter;
    KJHttp mKJHttp;
    /**
     * Backing list given to AddressAdapter; _getData clears and refills this same instance, so
     * notifyDataSetChanged sees the new rows.
     */
    List<AddressModel> mAddressModelList = new ArrayList<>();

    /**
     * Blocking progress dialog shown while a set-default or delete call and its follow-up reload
     * are running.
     */
    Load mLoad;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mAddressAdapter = new AddressAdapter(R.layout.item_user_address, mAddressModelList);
        // Routes taps that AddressAdapter forwards from a row's child views to onItemChildClick.
        mAddressAdapter.setOnRecyclerViewItemChildClickListener(this);

        mLoad = new Load(mContext);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Spinner for the first load; onFinish in _getData hides it and nothing shows it again.
        mProgressBar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        initToolbar(mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAddressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initWidget picks up addresses added or edited on
        // PushAddressActivity when the user returns.
        _getData();
    }

    private void _getData() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.userAddress, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Both lookups fall back to defaults: a missing status reads as 0 and counts as
                // failure, and a missing result leaves list null, so with status 1 the exception
                // from list.length() lands in the catch below.
                JSONArray list = JSONUtils.getJSONArray(t, "result", null);
                int status = JSONUtils.getInt(t, "status", 0);
                if (status == 1) {
                    try {
                        // Cleared only after status 1, so a refused request keeps the rows already
                        // shown; getString and getInt throw when their key is absent, which also
                        // ends in the toast.
                        mAddressModelList.clear();
                        for (int i = 0; i < list.length(); i++) {
                            AddressModel modle = new AddressModel();
                            JSONObject jsonObject = list.getJSONObject(i);
                            modle.setAddress(jsonObject.getString("address"));
                            modle.setAddress_id(jsonObject.getString("address_id"));
                            modle.setCity(jsonObject.getString("city"));
                            modle.setConsignee(jsonObject.getString("consignee"));
                            modle.setDistrict(jsonObject.getString("district"));
                            // 1 marks the default address and 0 any other, as convert and
                            // onItemChildClick read it.
                            modle.setIs_default(jsonObject.getInt("is_default"));
                            modle.setMobile(jsonObject.getString("mobile"));
                            modle.setProvince(jsonObject.getString("province"));
                            modle.setUser_id(jsonObject.getString("user_id"));
                            mAddressModelList.add(modle);
                        }
                        mAddressAdapter.notifyDataSetChanged();

                        mRecyclerView.setAdapter(mAddressAdapter);
                    } catch (Exception e) {
                        MyToast.show(mContext, "数据错误,请稍后再试");
                    }
                } else {
                    MyToast.show(mContext, "数据错误,请稍后再试");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressBar.setVisibility(View.GONE);
                // Also closes the dialog left open by the success branch of _setDefault or
                // _delAddress; on a plain onResume load it is not showing.
                mLoad.dismiss();
            }
        });
    }


    @OnClick(R.id.addBtn)
    void addClick() {
        // No result is awaited: the new address appears through the reload in onResume.
        Common.openActivity(mContext, PushAddressActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looked up by position before the switch so every branch, and the delete dialog's
        // callback, use the same row.
        final AddressModel data = mAddressAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.is_default: {
                // Tapping the address that is already default sends no request.
                if (data.getIs_default() == 0) {//如果当前不为默认，就把其设置为默认
                    _setDefault(data.getAddress_id());
                }
            }
            break;
            case R.id.edit_btn: {
                Intent intent = new Intent(AddressActivity.this, PushAddressActivity.class);
                // Passes the whole model so the edit screen can prefill it; putExtra needs
                // AddressModel to be Serializable or Parcelable.
                intent.putExtra("data", data);
                startActivity(intent);
            }
            break;
            case R.id.del_btn: {
                final MaterialDialog materialDialog = new MaterialDialog(mContext);
                // The left button only closes the dialog; only the right one goes on to
                // _delAddress.
                materialDialog.isTitleShow(false).content("确定要删除改地址吗？").btnText("取消", "确定").show();
                materialDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                        // data is final, so this callback, which runs after onItemChildClick has
                        // returned, still holds this row's id.
                        _delAddress(data.getAddress_id());
                    }
                });
            }
            break;
        }
    }

    /**
     * 删除地址
     */
    private void _delAddress(String address_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("address_id", address_id);
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));

        // Closed on a refusal or by onFailure below, or by the onFinish of the _getData call made
        // on success.
        mLoad.show();
        mKJHttp.get(LYF_API.userAddressDelAddress, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A reply without status reads as 0, so it is treated as a refusal and its msg, or
                // a generic text, is shown.
                int status = JSONUtils.getInt(t, "status", 0);
                if (status == 1) {
                    // The dialog stays up through this reload and is closed by the reload's
                    // onFinish.
                    _getData();
                } else {
                    mLoad.dismiss();
                    MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mLoad.dismiss();
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void _setDefault(String address_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("address_id", address_id);
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));

        // Same lifecycle as in _delAddress: closed on refusal, on failure, or by the reload's
        // onFinish.
        mLoad.show();
        mKJHttp.get(LYF_API.userAddressSetDefault, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                int status = JSONUtils.getInt(t, "status", 0);
                if (status == 1) {
                    _getData();
                } else {
                    mLoad.dismiss();
                    MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mLoad.dismiss();
            }
        });
    }


    /**
     * Inner class drawing rows from the activity's list; child-view taps go to the listener set in
     * initData.
     */
    class AddressAdapter extends BaseQuickAdapter<AddressModel> {

        public AddressAdapter(int layoutResId, List<AddressModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressModel item) {
            helper.setText(R.id.consignee, item.getConsignee())
                    .setText(R.id.mobile, item.getMobile())
                    .setText(R.id.address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());
            RadioButton radioButton = helper.getView(R.id.is_default);
            // 1 shows the radio checked with the "default address" label; any other value shows it
            // unchecked with "set as default".
            if (item.getIs_default() == 1) {
                radioButton.setChecked(true);
                radioButton.setText("默认地址");
            } else {
                radioButton.setChecked(false);
                radioButton.setText("设为默认");
            }

            // Forwards taps on these three views to the adapter's item-child listener, the
            // activity, which tells them apart by view id.
            helper.setOnClickListener(R.id.is_default, new OnItemChildClickListener())
                    .setOnClickListener(R.id.edit_btn, new OnItemChildClickListener())
                    .setOnClickListener(R.id.del_btn, new OnItemChildClickListener());

        }
    }
}
