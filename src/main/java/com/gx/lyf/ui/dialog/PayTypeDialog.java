/*
 * Bottom sheet that lists payment methods in a single-choice tag layout and reports the chosen
 * pay_type code through PayMentOk when OK is pressed. The adapter renders each PayMentModel,
 * records every item view in mViewList and presets pay_code from the item flagged as default. The
 * select listener then keeps pay_code, the OK button's enabled state and the per-item check boxes
 * in step with the current selection.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.gx.lyf.R;
import com.gx.lyf.model.PayMentModel;
import com.hanks.library.AnimateCheckBox;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.utils.KJLoger;

public class PayTypeDialog extends BottomBaseDialog<PayTypeDialog> {
    @BindView(R.id.type_list)
    TagFlowLayout  mTypeList;
    @BindView(R.id.ok_btn)
    BootstrapButton  mOkBtn;

    Context mContext;
    Activity mActivity;
    List<PayMentModel> mList;


    /**
     * Item views in the order getView produced them; the select listener indexes this list by tag
     * position to set the check boxes.
     */
    List<View> mViewList=new ArrayList<>();
    /**
     * Set by the adapter from the default item, then by each selection; null after the selection
     * is cleared.
     */
    String pay_code;

    public void setPayMentOk(PayMentOk payMentOk) {
        mPayMentOk = payMentOk;
    }

    /**
     * Optional; ok_btn does nothing until it is set.
     */
    PayMentOk mPayMentOk;

    public PayTypeDialog(Context context, List<PayMentModel> list, Activity activity) {
        super(context);
        mContext=context;
        mActivity=activity;
        mList=list;
    }


    @Override
    public View onCreateView() {
        dimEnabled(true);
        mCancel=false;
        widthScale(1f);
        View inflate = View.inflate(mContext, R.layout.dialog_pay_type, null);
        ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // At most one tag can be selected, so the set passed to onSelected has zero or one
        // element.
        mTypeList.setMaxSelectCount(1);
        mTypeList.setAdapter(new PayMentAdapter(mList,mContext,mActivity));
        mTypeList.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int key = -1;
                // Example: selection {2} gives key 2 and pay_code = mList.get(2).getPay_type(),
                // and only the box in mViewList at index 2 is checked. An empty set leaves key at
                // -1, so every box is unchecked and OK is disabled.
                if (selectPosSet.size()<=0){
                    mOkBtn.setEnabled(false);
                    pay_code=null;
                }else{
                    Object[] pp=selectPosSet.toArray();
                    key=(Integer)pp[0];
                    pay_code=mList.get(key).getPay_type();
                    mOkBtn.setEnabled(true);
                }
                KJLoger.debug("key:"+key);
                KJLoger.debug("pay_code:"+pay_code);

                for (int b=0;b<mViewList.size();b++){
                    AnimateCheckBox is_check = (AnimateCheckBox) mViewList.get(b).findViewById(R.id.pay_is_check);
                    is_check.setChecked(false);
                    if (key==b){
                        is_check.setChecked(true);
                    }
                }
            }
        });

    }
    @OnClick(R.id.ok_btn)
    public void ok_btn(){
        // Without a listener, the tap neither reports a choice nor closes the dialog.
        if (mPayMentOk !=null){
            mPayMentOk.select(pay_code);
            dismiss();
        }
    }

    class PayMentAdapter extends TagAdapter<PayMentModel>{
        LayoutInflater mInflater;

        /**
         * The context argument is unused; inflation uses the activity.
         */
        public PayMentAdapter(List<PayMentModel> datas,Context context,Activity activity) {
            super(datas);
            mInflater=LayoutInflater.from(activity);
        }

        @Override
        public View getView(FlowLayout parent, int position, PayMentModel payMentModel) {
            View inflate = mInflater.inflate(R.layout.item_pay_type, parent, false);
            ImageView pay_thumb = (ImageView) inflate.findViewById(R.id.pay_thumb);
            TextView pay_name = (TextView) inflate.findViewById(R.id.pay_name);
            TextView pay_desc = (TextView) inflate.findViewById(R.id.pay_desc);
            AnimateCheckBox is_check = (AnimateCheckBox) inflate.findViewById(R.id.pay_is_check);
            // The check box only mirrors selection state set in code, so it takes no touches of
            // its own.
            is_check.setClickable(false);
            is_check.setEnabled(false);
            Glide.with(mContext)
                    .load(payMentModel.getPay_thumb())
                    .centerCrop()
                    .into(pay_thumb);

            pay_name.setText(payMentModel.getPay_name());
            pay_desc.setText(payMentModel.getPay_desc());
            // Items whose is_defualt is "1" start checked and set pay_code; if several are
            // flagged, the last one rendered wins.
            if (payMentModel.getIs_defualt().equals("1")){
                pay_code=payMentModel.getPay_type();
                is_check.setChecked(true);
            }else{
                is_check.setChecked(false);
            }
            // Recorded so onSelected can reach this item's check box.
            mViewList.add(inflate);
            return inflate;
        }
    }

    /**
     * Receives the selected pay_type, which is the default item's code until the user selects
     * something.
     */
    public interface  PayMentOk{
        void select(String payCode);
    }
}
