/*
 * Shows contacts in a pinned-section list: items flagged as headers become letter rows, and the
 * rest become contact rows. getItemType maps headers to type 0 and everything else, null included,
 * to type 1. bindData uses that type to choose which views to fill, and isItemViewTypePinned pins
 * type 0, so the current letter row sticks at the top while scrolling.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbTypeBaseAdapter;
import com.gx.lyf.model.ContactsModel;
import com.gx.lyf.ui.view.PinnedSectionListView;

import java.util.List;

public class ContactsAdapter extends AbTypeBaseAdapter<ContactsModel.ResultBean.CircleBean> implements PinnedSectionListView.PinnedSectionListAdapter {

    public ContactsAdapter(Context ctx, List<ContactsModel.ResultBean.CircleBean> datas, int... resid) {
        super(ctx, datas, resid);
    }

    @Override
    public int getItemType(int position) {
        ContactsModel.ResultBean.CircleBean bean = getDatas().get(position);
        return (null != bean && bean.getHeader())?0:1;
    }

    @Override
    public void bindData(ViewHolder holder, int type, ContactsModel.ResultBean.CircleBean peocircle) {
        // Type 0 rows show only the first pinyin letter. Type 1 rows show the nickname, the avatar
        // and the new-contact marker.
        if (0 == type) {
            TextView tv = holder.getView(R.id.tv_friend_char);
            tv.setText(peocircle.getFirstPinYin());
        } else {
            TextView tvName = holder.getView(R.id.tv_friend_name);
            String name = peocircle.getNickname();
            tvName.setText(name);
            ImageView img = holder.getView(R.id.img_friend_icon);
            Glide.with(getContext()).load(peocircle.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(img);
            ImageView icon = holder.getView(R.id.img_icon);
            //新人提示
            if ("0".equals(peocircle.getVisit_count())) {
                icon.setVisibility(View.INVISIBLE);
            } else if("1".equals(peocircle.getVisit_count())){
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }
}
