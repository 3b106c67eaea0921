/*
 * Shows the avatar of each NextlineBean from a friend's detail model in a grid cell: the base
 * adapter is given the item layout, and bindData loads the bean's avatar into that cell's image
 * view.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbsBaseAdapter;
import com.gx.lyf.model.FriendDetailModel;

import java.util.List;

public class FriendConnectionGridViewAdapter extends AbsBaseAdapter<FriendDetailModel.ResultBean.NextlineBean> {


    public FriendConnectionGridViewAdapter(Context context, List<FriendDetailModel.ResultBean.NextlineBean> datas, int itemLayoutId) {

        super(context, datas, itemLayoutId);
    }

    @Override
    public void bindData(ViewHolder holder, FriendDetailModel.ResultBean.NextlineBean nextlineBean, int position) {

        ImageView img = (ImageView) holder.getView(R.id.iv_gv);

        // Glide crops the picture to fill the cell and shows the default avatar image when loading
        // fails.
        Glide.with(getContext())
                .load(nextlineBean.getAvatar())
                .centerCrop()
                .error(R.mipmap.ic_avatar)
                .into(img);
    }
}
