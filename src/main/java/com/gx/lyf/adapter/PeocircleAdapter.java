/*
 * Fills one contact row per Peocircle with the nickname, registration time, avatar, labelled
 * commission, agent-goods count and downline count. The chat button's click is routed through the
 * base adapter's item-child listener, so the hosting screen handles it.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.Peocircle;

import java.util.List;

/**
 * 我的人脉
 */
public class PeocircleAdapter extends BaseQuickAdapter<Peocircle> {
    Context mContext;

    public PeocircleAdapter(int layoutResId, List<Peocircle> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Peocircle peocircle) {
        baseViewHolder.setText(R.id.user_nickname, peocircle.getNickname());
        baseViewHolder.setText(R.id.user_reg_time, peocircle.getReg_time());
        // Each value is prefixed with its Chinese label and shown as plain text, for example "收益："
        // followed by the commission.
        baseViewHolder.setText(R.id.zsy_val, "收益：" + peocircle.getCommission());
        baseViewHolder.setText(R.id.zdx_val, "代销：" + peocircle.getAgentgoods_count());
        baseViewHolder.setText(R.id.rm_val, "人脉：" + peocircle.getNextline_count());
        ImageView avatar = (ImageView) baseViewHolder.getView(R.id.user_avatar);
        Button view = (Button) baseViewHolder.getView(R.id.btn_chat);
        // The avatar is center-cropped; if loading fails, Glide shows ic_avatar instead.
        Glide.with(mContext).load(peocircle.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(avatar);
        baseViewHolder.setOnClickListener(R.id.btn_chat,new OnItemChildClickListener());
    }

}
