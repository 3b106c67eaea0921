/*
 * Shows friends in a pinned-section list: header items become letter rows that stay pinned at the
 * top while scrolling, and the rest show a remark and an avatar. getItemType returns 0 for headers
 * and 1 otherwise, and bindData fills the views for that type.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbTypeBaseAdapter;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.ui.view.PinnedSectionListView;

import java.util.List;

public class FriendAdapter extends AbTypeBaseAdapter<Peocircle> implements PinnedSectionListView.PinnedSectionListAdapter {

    public FriendAdapter(Context ctx, List<Peocircle> datas, int...resid) {
        super(ctx, datas, resid);
    }

    @Override
    public int getItemType(int position) {
        Peocircle bean = getDatas().get(position);
        return (null != bean && bean.getHeader())?0:1;
    }

    @Override
    public void bindData(ViewHolder holder, int type, Peocircle peocircle) {
        if (0 == type) {
            TextView tv = holder.getView(R.id.tv_friend_char);
            tv.setText(peocircle.getFirstPinYin());
        } else {
            TextView tvName = holder.getView(R.id.tv_friend_name);
            // Only the remark is shown, with no fallback to the nickname, so a friend without a
            // remark gets a blank name.
            String name = peocircle.getRemark();
            tvName.setText(name);
            ImageView img = holder.getView(R.id.img_friend_icon);
            Glide.with(getContext()).load(peocircle.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(img);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }
}
