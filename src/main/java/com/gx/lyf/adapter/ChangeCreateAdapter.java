/*
 * Binds a selectable member list. Each row shows an avatar, a nickname and a radio button whose
 * checked state mirrors the model's select flag. The button is tagged with its row position, and
 * clicks flip the flag on the model in getDatas, so the selection survives row recycling and can
 * be read back from the data list.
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
import com.gx.lyf.model.ChangePerModel;

import java.util.List;

public class ChangeCreateAdapter extends AbsBaseAdapter<ChangePerModel> implements View.OnClickListener {

    public ChangeCreateAdapter(Context ctx, List<ChangePerModel> datas, int itemLayoutId) {
		super(ctx, datas, itemLayoutId);
	}

	@Override
	public void bindData(ViewHolder holder, ChangePerModel changePerModel, int position) {
        RadioButton rButton = holder.getView(R.id.radio_create_group);
        ImageView img = holder.getView(R.id.img_create_group);
        TextView tv = holder.getView(R.id.tv_create_group);
        // The position tag is how onClick finds the model behind the tapped button.
        rButton.setTag(position);
        rButton.setChecked(changePerModel.isSelect());
        String name = changePerModel.getNickname();
        // An empty nickname clears the text a recycled view already had.
        if(!TextUtils.isEmpty(name)){
            tv.setText(name.toString());
        } else {
            tv.setText("");
        }

        Glide.with(getContext()).load(changePerModel.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(img);
        rButton.setOnClickListener(this);
	}


    @Override
    public void onClick(View v) {
        ChangePerModel changePerModel = getDatas().get((int)v.getTag());
        // A RadioButton click only ever checks itself, so the deselect branch unchecks it by hand.
        // Selecting just sets the flag, because the click has already checked the button.
        if(changePerModel.isSelect()){
            changePerModel.setSelect(false);
            RadioButton button = (RadioButton)v;
            button.setChecked(false);
        }else{
            changePerModel.setSelect(true);
        }
    }
}
