/*
 * Lists offline friends by nickname and avatar in a PinnedSectionListView: bindData fills each row
 * from a ResultBean, and the adapter also answers the list's query about which view types are
 * pinned.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbsBaseAdapter;
import com.gx.lyf.model.FriendOffineModel;
import com.gx.lyf.ui.view.PinnedSectionListView;

import java.util.List;

public class FriendOfflineAdapter extends AbsBaseAdapter<FriendOffineModel.ResultBean> implements PinnedSectionListView.PinnedSectionListAdapter {

    public FriendOfflineAdapter(Context context, List<FriendOffineModel.ResultBean> datas, int itemLayoutId) {

        super(context, datas, itemLayoutId);
    }

    @Override
    public void bindData(ViewHolder holder, FriendOffineModel.ResultBean resultBean, int position) {


        // The row layout has an invite button that this list does not use, so it is hidden on
        // every bind and a recycled row never shows it.
        TextView mTv_Invite  = (TextView) holder.getView(R.id.btn_new_friend);
        mTv_Invite.setVisibility(View.GONE);

        TextView tv_friend_name = (TextView) holder.getView(R.id.tv_friend_name);
        tv_friend_name.setText(resultBean.getNickname());

        ImageView img = (ImageView) holder.getView(R.id.img_friend_icon);

        // The avatar falls back to the default image when loading fails.
        Glide.with(getContext())
                .load(resultBean.getAvatar())
                .centerCrop()
                .error(R.mipmap.ic_avatar)
                .into(img);


    }

    /**
     * Returns false for every view type, so no row is treated as a pinned section header.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }
}
