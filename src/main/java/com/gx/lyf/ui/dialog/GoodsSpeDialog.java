/*
 * Bottom dialog that lets the user pick one value from each specification group of a goods item,
 * plus a quantity, and hands the choice to an onSpuOk listener. The constructor reads the "goods"
 * object from the passed data. setUiBeforShow builds one title and one single-choice TagFlowLayout
 * for each entry of properties.spe, keeping the layouts, group names and value models in lists at
 * the same index. Each selection change runs _getSelectValue, which rebuilds the chosen ids,
 * labels and positions. Once every group has a choice, _ckGoodsNumber asks the server for that
 * combination's price, serial and stock, and the OK button is enabled only when that stock is
 * above zero. Pressing OK checks the quantity and passes the lists to the listener.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.SpuModel;
import com.gx.lyf.ui.activity.PictureAcitivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.NumberAddandSubView;
import com.gx.lyf.utils.SystemUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class GoodsSpeDialog extends BottomBaseDialog<GoodsSpeDialog> implements NumberAddandSubView.OnNumChangeListener {
    @BindView(R.id.goods_thumb)
    ImageView mGoodsThumb;
    @BindView(R.id.close_btn)
    AwesomeTextView mCloseBtn;
    @BindView(R.id.spe_list)
    LinearLayout mSpeList;
    @BindView(R.id.goods_number_box)
    LinearLayout mGoodsNumberBox;
    @BindView(R.id.ok_btn)
    Button mOkBtn;
    @BindColor(R.color.dis_bg)
    int dis_color;
    @BindColor(R.color.dis_text)
    int dis_color_text;
    @BindColor(R.color.success)
    int dis_success;
    @BindColor(R.color.white)
    int dis_success_text;
    @BindView(R.id.goods_market_price)
    TextView mGoodsPrice;
    @BindView(R.id.goods_number)
    TextView mGoodsNumber;
    @BindView(R.id.goods_sn)
    TextView mGoodsSn;
    /**
     * mTagFlowLayoutList, mSetNames and mListList are parallel: index i always refers to the i-th
     * spec group in the order of properties.spe.
     */
    List<TagFlowLayout> mTagFlowLayoutList = new ArrayList<>();
    List<String> mSetNames = new ArrayList<>();
    List<List<SpuModel>> mListList = new ArrayList<>();
    /**
     * mChecked, mCheckedName and mCheckedKes are cleared and refilled by _getSelectValue in group
     * order; they cover every group only when each group has a selection.
     */
    List<String> mChecked = new ArrayList<>();
    List<String> mCheckedName = new ArrayList<>();
    List<Integer> mCheckedKes = new ArrayList<>();
    /**
     * Positions to preselect, one per group in group order, or null for no preselection.
     */
    List<Integer> mCheckedKes_def = new ArrayList<>();
    Context mContext;
    Activity mActivity;
    NumberAddandSubView numberAddandSubView;
    JSONObject result;
    /**
     * spe_item, titleView, tagFlowLayout, spuModelList and values are scratch fields reused on
     * each pass of the group loop; after the loop they hold only the last group.
     */
    JSONObject spe_item;
    TextView titleView;
    TagFlowLayout tagFlowLayout;
    List<SpuModel> spuModelList;
    JSONArray values;
    /**
     * Quantity read from the quantity view when OK is pressed.
     */
    int goods_num;
    onSpuOk mOnSpuOk;
    JSONObject goods;
    String mGoodsId;
    /**
     * Stock bound for the quantity view; it starts from goods.goods_number and is replaced by
     * product_number after a check that reports stock.
     */
    int goods_number;
    KJHttp mKJHttp;
    Load mLoad;

    /**
     * data must carry a "goods" object; a missing goods_id falls back to "0" and a missing
     * goods_number falls back to a stock of 0. CheckedKes may be null.
     */
    public GoodsSpeDialog(Context context,Activity activity, JSONObject data,List<Integer> CheckedKes) {
        super(context);
        mContext = context;
        mActivity = activity;
        result = data;
        mCheckedKes_def = CheckedKes;
        goods = JSONUtils.getJSONObject(result,"goods",null);
        mGoodsId = JSONUtils.getString(goods,"goods_id","0");
        goods_number = JSONUtils.getInt(goods,"goods_number",0);
        mKJHttp = new KJHttp();
        mLoad = new Load(mContext);
    }

    public void setOnSpuOk(onSpuOk onSpuOk){
        mOnSpuOk = onSpuOk;
    }

    @Override
    public View onCreateView() {
        dimEnabled(true);
        mCancel = false;
        widthScale(1f);
        View inflate = View.inflate(mContext, R.layout.dialog_goods_spe, null);
        // Binding here fills the @BindView and @BindColor fields before setUiBeforShow uses them.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The header first shows the goods-level price, serial and stock; a successful stock check
        // replaces these with the values for the chosen combination.
        mGoodsPrice.setText(Html.fromHtml(mContext.getString(R.string.goods_info_price,JSONUtils.getString(goods,"goods_price","0"))));
        mGoodsSn.setText("商品编号："+JSONUtils.getString(goods,"goods_sn","0"));
        mGoodsNumber.setText("库存："+ JSONUtils.getString(goods,"goods_number","0"));
        Glide.with(mContext).load(JSONUtils.getString(goods,"goods_thumb",null)).centerCrop().into(mGoodsThumb);
        // properties.spe is read as an array of groups, each with a name and a values array of
        // objects holding id, label and price.
        JSONArray spe = JSONUtils.getJSONArray(JSONUtils.getJSONObject(result,"properties",null),"spe", null);
        // Counts the groups built so far, so it always equals i and indexes mCheckedKes_def by
        // group.
        int com_key = 0;
        try {
            for (int i = 0; i < spe.length(); i++) {
                spe_item = spe.getJSONObject(i);
                titleView = new TextView(mContext);
                titleView.setPadding(20,10,20,10);
                titleView.setText(spe_item.getString("name"));
                mSpeList.addView(titleView);
                values = JSONUtils.getJSONArray(spe_item, "values", null);
                tagFlowLayout = new TagFlowLayout(mContext);
                spuModelList = new ArrayList<>();
                for (int j = 0; j < values.length(); j++) {
                    JSONObject item = values.getJSONObject(j);
                    SpuModel spuModel = new SpuModel();
                    spuModel.setId(item.getString("id"));
                    spuModel.setLabel(item.getString("label"));
                    spuModel.setPrice(item.getString("price"));
                    spuModelList.add(spuModel);
                }
                // One selection per group, so _getSelectValue only needs the first element of each
                // selected set.
                tagFlowLayout.setMaxSelectCount(1);
                MySpuAdapter adapter = new MySpuAdapter(spuModelList,mContext,mActivity,tagFlowLayout);
                tagFlowLayout.setAdapter(adapter);
                // Every tap runs _getSelectValue again, which starts a new stock request whenever
                // all groups are chosen.
                tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        _getSelectValue();
                    }
                });
                // For example, mCheckedKes_def [2, 0] preselects the third value of group 0 and
                // the first value of group 1.
                if(mCheckedKes_def!=null) {
                    adapter.setSelectedList(mCheckedKes_def.get(com_key));
                }
                mSpeList.addView(tagFlowLayout);
                // The three lists are appended together so that their indexes stay aligned with
                // the layouts.
                mTagFlowLayoutList.add(tagFlowLayout);
                mListList.add(spuModelList);
                mSetNames.add(spe_item.getString("name"));
                com_key++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view is created with 1 and the initial stock; setMax later replaces the stock bound
        // for the chosen combination.
        numberAddandSubView = new NumberAddandSubView(mContext,1,goods_number);
        numberAddandSubView.setOnNumChangeListener(this);
        mGoodsNumberBox.addView(numberAddandSubView);

        // Sets the first OK-button state: disabled if any group lacks a preselection, otherwise a
        // stock check begins.
        _getSelectValue();
    }

    /**
     * Left empty because the quantity is read only when OK is pressed.
     */
    @Override
    public void onNumChange(View view, int num) {

    }


    @OnClick({R.id.close_btn, R.id.ok_btn,R.id.goods_thumb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_thumb:
                // The thumbnail is opened as a one-image list under the "mBannerData" extra.
                ArrayList<String> mBannerData = new ArrayList<>();
                mBannerData.add(JSONUtils.getString(goods,"goods_thumb",null));
                Intent i_getvalue = new Intent(mContext, PictureAcitivity.class);
                i_getvalue.putStringArrayListExtra("mBannerData", mBannerData);
                mContext.startActivity(i_getvalue);
                break;
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                // Refreshes the selection lists before they are handed out; this can also start
                // another stock request.
                _getSelectValue();
                goods_num = numberAddandSubView.getNum();
                // The quantity must be between 1 and 20. Otherwise a toast is shown, the dialog
                // stays open and the debug logs below are skipped by the break.
                if(goods_num<=0){
                    MyToast.show(mContext,"商品数量必须大于1",false);
                    break;
                }else{
                    if(goods_num>20){
                        MyToast.show(mContext,"最多只能购买20件",false);
                        break;
                    }else{
                        // If no listener is set, the dialog stays open after a valid OK press.
                        if(mOnSpuOk!=null) {
                            mOnSpuOk.onOk(mChecked,mCheckedName,mCheckedKes,goods_num);
                            dismiss();
                        }
                    }
                }
                KJLoger.debug("mChecked:"+mChecked.toString());
                KJLoger.debug("mCheckedKes:"+mCheckedKes.toString());
                KJLoger.debug("goods_num:"+goods_num);
                break;
        }
    }

    /**
     * Walks the groups in order and stops at the first one with no selection. For example, with
     * groups color and size, color at position 1 and size unpicked, mChecked holds one id, OK is
     * disabled and no request is made. With zero groups, status stays false and nothing is
     * requested.
     */
    private void _getSelectValue(){
        if(mTagFlowLayoutList!=null){
            mChecked.clear();
            mCheckedName.clear();
            mCheckedKes.clear();
            boolean status = false;
            for(int i=0;i<mTagFlowLayoutList.size();i++){
                TagFlowLayout layout = mTagFlowLayoutList.get(i);
                String s = mSetNames.get(i);
                List<SpuModel> list = mListList.get(i);
                Set<Integer> selectPosSet = layout.getSelectedList();
                if(selectPosSet.size()>0){
                    Object[] pp = selectPosSet.toArray();
                    // The set holds at most one position because of setMaxSelectCount(1).
                    int key = (int)pp[0];
                    SpuModel data = list.get(key);
                    mChecked.add(data.getId());
                    mCheckedName.add(data.getLabel());
                    mCheckedKes.add(key);
                    status = true;
                }else{
                    // Greys out OK and leaves the lists holding only the groups before this one.
                    mOkBtn.setEnabled(false);
                    mOkBtn.setBackgroundColor(dis_color);
                    mOkBtn.setTextColor(dis_color_text);
                    status =false;
                    break;
                }
            }

            // Reached true only when the loop finished without a break, meaning every group has a
            // choice.
            if(status){
                _ckGoodsNumber();
            }
        }
    }

    /**
     * 根据SPE—VALUE的ID验证SPE库存
     */
    private void _ckGoodsNumber(){
        // OK is disabled with a loading label first, so it cannot be pressed while the answer for
        // the new combination is pending.
        mOkBtn.setEnabled(false);
        mOkBtn.setBackgroundColor(dis_color);
        mOkBtn.setTextColor(dis_color_text);
        mOkBtn.setText("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id",User.getUserId(mContext));
        httpParams.put("goods_id", mGoodsId);
        // The chosen value ids are joined into one string in group order, identifying the
        // combination.
        httpParams.put("spec", ListUtils.join(mChecked));
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getByAttr,httpParams,new HttpCallBack(){

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 with stock above zero shows the combination's price, serial and stock,
                // caps the quantity and enables OK. Status 1 with zero stock shows the price and
                // serial with stock 0 and keeps OK disabled.
                if(resultData.getStatus()==1){
                    int product_number = JSONUtils.getInt(resultData.getResult(),"product_number",0);
                    if(product_number>0){
                        mGoodsPrice.setText(Html.fromHtml(mContext.getString(R.string.goods_info_price,JSONUtils.getString(resultData.getResult(),"price","0"))));
                        mGoodsSn.setText("商品编号："+JSONUtils.getString(resultData.getResult(),"product_sn","0"));
                        mGoodsNumber.setText("库存："+ JSONUtils.getString(resultData.getResult(),"product_number","0"));
                        goods_number = JSONUtils.getInt(resultData.getResult(),"product_number",0);
                        // Caps the quantity view at the combination's stock, for example 3 when
                        // product_number is 3.
                        numberAddandSubView.setMax(goods_number);
                        mOkBtn.setEnabled(true);
                        mOkBtn.setBackgroundColor(dis_success);
                        mOkBtn.setTextColor(dis_success_text);
                        mOkBtn.setText("确定");
                    }else{
                        mGoodsPrice.setText(Html.fromHtml(mContext.getString(R.string.goods_info_price,JSONUtils.getString(resultData.getResult(),"price","0"))));
                        mGoodsSn.setText("商品编号："+JSONUtils.getString(resultData.getResult(),"product_sn","0"));
                        mGoodsNumber.setText("库存："+ "0");
                        mOkBtn.setEnabled(false);
                        mOkBtn.setBackgroundColor(dis_color);
                        mOkBtn.setTextColor(dis_color_text);
                        mOkBtn.setText("商品暂时缺货");
                    }
                }else{
                    // Any other status returns the header to the goods-level price and serial, and
                    // shows the server message on the disabled button.
                    mGoodsPrice.setText(Html.fromHtml(mContext.getString(R.string.goods_info_price,JSONUtils.getString(goods,"goods_price","0"))));
                    mGoodsSn.setText("商品编号："+JSONUtils.getString(goods,"goods_sn","0"));
                    mGoodsNumber.setText("库存："+ "0");
                    mOkBtn.setEnabled(false);
                    mOkBtn.setBackgroundColor(dis_color);
                    mOkBtn.setTextColor(dis_color_text);
                    mOkBtn.setText(resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mOkBtn.setEnabled(false);
                mOkBtn.setBackgroundColor(dis_color);
                mOkBtn.setTextColor(dis_color_text);
                mOkBtn.setText("加载失败，请重新选择");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoad.dismiss();
            }
        });
    }


    /**
     * Renders each SpuModel as a TextView inflated from view_spu_label, showing its label; the
     * inflater comes from the activity.
     */
    class MySpuAdapter extends TagAdapter<SpuModel>{
        Context mContext;
        Activity mActivity;
        LayoutInflater mInflater;
        FlowLayout mFlowLayout;
        public MySpuAdapter(List<SpuModel> datas,Context context,Activity activity,FlowLayout flowLayout) {
            super(datas);
            mContext = context;
            mActivity = activity;
            mFlowLayout = flowLayout;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public View getView(FlowLayout parent, int position, SpuModel spuModel) {
            TextView view = (TextView)mInflater.inflate(R.layout.view_spu_label, parent, false);
            view.setText(spuModel.getLabel());
            return view;
        }
    }

    /**
     * Receives the value ids, labels and positions in group order, plus the quantity; the
     * positions have the same form as the CheckedKes constructor argument.
     */
    public interface onSpuOk{
        void onOk(List<String> checked,List<String> checkedName,List<Integer> checkedKeys,int num);
    }

}
