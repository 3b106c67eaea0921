/*
 * Lists friends with a radio button each, for picking group members. Each row shows the remark, or
 * the nickname when no remark is set, plus the avatar. Each button is tagged with its position,
 * and its clicks flip the select flag on the matching Peocircle, so the choice lives in the data
 * list and survives recycling.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbsBaseAdapter;
import com.gx.lyf.model.Peocircle;

import java.util.List;

/**
 * Titile:CreateGroupAdapter
 */
public class CreateGroupAdapter extends AbsBaseAdapter<Peocircle> implements View.OnClickListener {

    public CreateGroupAdapter(Context ctx, List<Peocircle> datas, int itemLayoutId) {
		super(ctx, datas, itemLayoutId);
	}

	@Override
	public void bindData(ViewHolder holder, Peocircle bean, int position) {
        RadioButton rButton = holder.getView(R.id.radio_create_group);
        ImageView img = holder.getView(R.id.img_create_group);
        TextView tv = holder.getView(R.id.tv_create_group);
        rButton.setTag(position);
        rButton.setChecked(bean.isSelect());
        String name = bean.getRemark();
        // An empty remark shows the nickname, not the text a recycled view already had.
        if(!TextUtils.isEmpty(name)){
            tv.setText(name.toString());
        } else {
            tv.setText(bean.getNickname());
        }

        Glide.with(getContext()).load(bean.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(img);
        rButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        // A RadioButton click only ever checks itself, so the deselect branch unchecks it by hand.
        // Selecting just sets the flag, because the click has already checked the button.
        Peocircle bean = getDatas().get((int)v.getTag());
        if(bean.isSelect()){
            bean.setSelect(false);
            RadioButton button = (RadioButton)v;
            button.setChecked(false);
        }else{
            bean.setSelect(true);
        }
    }
}
