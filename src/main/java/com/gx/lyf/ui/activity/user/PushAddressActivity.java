/*
 * Lets the user create a new shipping address or edit an existing one, and posts it to the server.
 * initData picks the mode from the "data" extra, chooses the add or edit endpoint and seeds the
 * province, city and district fields; initWidget then fills the inputs from that same model and
 * mode. The region picker is built from a province list cached in preferences under "PvOptions",
 * or, on first use, fetched from the server, cached and then shown. The contact picker can fill
 * the phone field, and when "is_frist" is 1 a successful save returns the entered address to the
 * caller with result code 1002.
 */
package com.gx.lyf.ui.activity.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.AddressModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class PushAddressActivity extends BaseActivity {

    Context mContext = this;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.consignee_input)
    EditText mConsigneeInput;
    @BindView(R.id.mobile_input)
    EditText mMobileInput;
    @BindView(R.id.city_input)
    TextView mCityInput;
    @BindView(R.id.address_input)
    EditText mAddressInput;
    @BindView(R.id.is_default)
    Switch mIsDefault;

    AddressPicker addressPicker;

    /**
     * Province tree shared by the picker. It is filled from the cached JSON in initData or from
     * the server in openPvOptions. The city field opens the picker directly only when this list is
     * non-empty and the picker has been built.
     */
    ArrayList<AddressPicker.Province> data = new ArrayList<>();

    @BindColor(R.color.baseColor)
    int baseColor;


    boolean isEdit = false;
    /**
     * Starts as the add endpoint and switches to the edit endpoint when an existing address is
     * passed in; push_data posts to whichever is set.
     */
    String url = LYF_API.addUserAddress;
    AddressModel mAddressModel;

    /**
     * mProvince, mCity and mCounty are set only from the edit model or by the picker callback,
     * never read back from the city text view, so they are the region values push_data sends.
     */
    String mConsignee, mMobile, mAddress, mProvince, mCity, mCounty;


    // 为1时保存成功后把地址通过setResult带回上一页
    private int isfrit;


    KJHttp mKJHttp;
    Load mLoad;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_push_address);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mLoad = new Load(mContext);

        Intent intent = getIntent();

        // A non-null serialized model means edit mode. Its region names are copied so the picker
        // can preselect them and an unchanged region is still sent on save.
        mAddressModel = (AddressModel) intent.getSerializableExtra("data");
        if (mAddressModel != null) {
            isEdit = true;
            url = LYF_API.editUserAddress;
            mProvince = mAddressModel.getProvince();
            mCity = mAddressModel.getCity();
            mCounty = mAddressModel.getDistrict();
        }

        // Reuses the region JSON cached by an earlier openPvOptions call, so the picker can be
        // built without a request. When nothing is cached, addressPicker stays null until the city
        // field is tapped.
        String PvOptions = PreferencesUtils.getString(mContext, "PvOptions");
        if (!StringUtils.isEmpty(PvOptions)) {
            data.addAll(JSON.parseArray(PvOptions, AddressPicker.Province.class));
            _initPvOptions(data);

        }

        // Defaults to 0 when the extra is absent, in which case the saved address is not handed
        // back to the caller.
        isfrit = intent.getIntExtra("is_frist", 0);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });

        initToolbar(mToolbar);

        if (isEdit) {
            mToolbar.setTitle("编辑地址");
            mConsigneeInput.setText(mAddressModel.getConsignee());
            mMobileInput.setText(mAddressModel.getMobile());
            mAddressInput.setText(mAddressModel.getAddress());
            // Same format the picker callback writes: the three names joined by single spaces,
            // e.g. A, B and C show as "A B C".
            String vv = mProvince + " " + mCity + " " + mCounty;
            mCityInput.setText(vv);
            // Only a value of 1 turns the switch on; any other value leaves it at its layout
            // default.
            if (mAddressModel.getIs_default() == 1) {
                mIsDefault.setChecked(true);
            }
        } else {
            mToolbar.setTitle("添加新地址");
        }

    }

    @OnClick({R.id.city_input, R.id.address_book, R.id.push_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_input:
                if (data.size() > 0 && addressPicker != null) {

                    // Preselects only when all three names are known, because setSelectedItem
                    // takes province, city and district together.
                    if (!StringUtils.isEmpty(mProvince) && !StringUtils.isEmpty(mCity) &&
                            !StringUtils.isEmpty(mCounty)) {
                        addressPicker.setSelectedItem(mProvince, mCity, mCounty);
                    }
                    addressPicker.show();
                } else {
                    // 第一次进入然后点击选择地址的时候，要去读取配置
                    openPvOptions();
                }
                break;
            case R.id.address_book:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                // Picks a single phone entry rather than a whole contact, so the returned URI
                // points at one phone row, which onActivityResult reads.
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, 0);
                break;
            case R.id.push_btn:
                push_data();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent is handled as a contact pick; requestCode and resultCode are not
        // checked.
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选择联系人的数据
        if (data != null) {
            try {
                Uri uri = data.getData();
                String num = null;
                // 创建内容解析者
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                // Keeps the "data1" column of the last row, which for a phone row holds the
                // number.
                while (cursor.moveToNext()) {
                    num = cursor.getString(cursor.getColumnIndex("data1"));
                }
                cursor.close();
                // 去掉号码中的“-”
                num = num.replaceAll("-", "");
                mMobileInput.setText(num);
            } catch (Exception e) {
                MyToast.show(mContext, "获取通讯录失败，请检查权限");
            }

        }
    }

    private void push_data() {
        // Rereads the inputs on each tap, so the values sent, and later put in the result intent,
        // match what is on screen.
        mConsignee = mConsigneeInput.getText().toString();
        mMobile = mMobileInput.getText().toString();
        mAddress = mAddressInput.getText().toString();

        if (StringUtils.isEmpty(mConsignee)) {
            MyToast.show(mContext, "请输入收货人");
            return;
        }
        if (StringUtils.isEmpty(mMobile)) {
            MyToast.show(mContext, "请输入联系电话");
            return;
        }
        // Passes when either the province or the city name is set; the district is not checked.
        if (StringUtils.isEmpty(mProvince) && StringUtils.isEmpty(mCity)) {
            MyToast.show(mContext, "请选择地区");
            return;
        }
        // The detail address must have at least 5 characters, so a 4-character entry is rejected.
        if (StringUtils.isEmpty(mAddress) || mAddress.length() < 5) {
            MyToast.show(mContext, "请输入详细地址，并不少于5个字");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("consignee", mConsignee);
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("district", mCounty);
        params.put("address", mAddress);
        params.put("mobile", mMobile);
        params.put("default", mIsDefault.isChecked() ? 1 : 0);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        if (isEdit) {
            // Only edit mode sends address_id, taken from the model passed in.
            params.put("address_id", mAddressModel.getAddress_id());
        }

        mLoad.show();
        mKJHttp.post(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 means saved. Any other status shows the server message and leaves the
                // form open for another try.
                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, resultData.getMsg());
                    if (isfrit == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("consignee", mConsignee);
                        intent.putExtra("province", mProvince);
                        intent.putExtra("city", mCity);
                        intent.putExtra("district", mCounty);
                        intent.putExtra("address", mAddress);
                        intent.putExtra("mobile", mMobile);
                        intent.putExtra("default", mIsDefault.isChecked() ? 1 : 0);
                        // Result code 1002 with the entered fields is set only when the caller
                        // passed is_frist=1; otherwise the page just closes.
                        setResult(1002, intent);

                    }
                    finish();

                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog is dismissed and the keyboard hidden in onFinish rather than
                // in onSuccess. A failure to hide the keyboard is only logged.
                mLoad.dismiss();
                try {
                    SystemTool.hideKeyBoard(PushAddressActivity.this);
                } catch (Exception e) {
                    KJLoger.debug("关闭键盘失败");
                }
            }
        });

    }


    /**
     * 初始化省市区选择器
     *
     * @param data
     */
    private void _initPvOptions(ArrayList<AddressPicker.Province> data) {
        // Builds a new picker over the shared province list, replacing any earlier one.
        addressPicker = new AddressPicker(this, data);
        addressPicker.setTextSize(12);
        addressPicker.setTextColor(baseColor);
        addressPicker.setLineColor(Color.parseColor("#f7f7f7"));
        addressPicker.setOffset(2);

        if (!StringUtils.isEmpty(mProvince) && !StringUtils.isEmpty(mCity) && !StringUtils.isEmpty(mCounty)) {
            addressPicker.setSelectedItem(mProvince, mCity, mCounty);
        }

        addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker
                    .County county) {

                // The picked names overwrite the fields push_data sends and are shown joined by
                // spaces.
                mProvince = province.getAreaName();
                mCity = city.getAreaName();
                mCounty = county.getAreaName();
                String vv = mProvince + " " + mCity + " " + mCounty;
                mCityInput.setText(vv);
            }
        });
    }

    /**
     * 加载地区数据并打开省市区选择器
     */
    private void openPvOptions() {
        // The dialog shown here is dismissed in this request's onFinish.
        mLoad.show();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getRegion, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() != 1) {
                    MyToast.show(mContext, resultData.getMsg());
                    return;
                }
                // The raw result string is both parsed into the shared list and cached under
                // "PvOptions", so on a later visit initData builds the picker from the cache
                // without this request.
                data.addAll(JSON.parseArray(resultData.getResult(), AddressPicker.Province.class));
                PreferencesUtils.putString(mContext, "PvOptions", resultData.getResult());

                _initPvOptions(data);

                // Shown at once, because this request was started by tapping the city field.
                addressPicker.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoad.dismiss();
            }
        });
    }
}
