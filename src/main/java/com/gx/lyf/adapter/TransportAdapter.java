/*
 * Binds one logistics trace step per row, showing where and when it was recorded.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.TranInfoModel;

import java.util.List;

/**
 * 物流信息列表
 */
public class TransportAdapter extends BaseQuickAdapter<TranInfoModel> {
    Context mContext;
    public TransportAdapter(int layoutResId, List<TranInfoModel> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TranInfoModel tranInfoModel) {
        baseViewHolder.setText(R.id.l_name,tranInfoModel.getAcceptStation());
        baseViewHolder.setText(R.id.l_time,tranInfoModel.getAcceptTime());
        View top_l= baseViewHolder.getView(R.id.top_l);
        // State 1 hides the top_l view but keeps its space, because INVISIBLE, unlike GONE, does
        // not collapse it, so the row text stays aligned. Every other state shows the view.
        if (tranInfoModel.getState() == 1){
            top_l.setVisibility(View.INVISIBLE);
        }else {
            top_l.setVisibility(View.VISIBLE);
        }
    }
}
