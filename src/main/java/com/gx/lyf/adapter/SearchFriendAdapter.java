/*
 * Binds people search results with an avatar, a nickname and an add button whose text shows
 * whether the person is already a friend. Tapping the avatar opens FriendSearchDetalActivity for
 * that user. Tapping add posts a friend request with the current user's id and auth code; on
 * success, matching results are marked as friends so later binds show them as added. The adapter
 * itself is the click listener for every add button and finds the row's data through the button's
 * tag.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbsBaseAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.SearchFriendModel;
import com.gx.lyf.ui.activity.connection.FriendSearchDetalActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.PinnedSectionListView;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 搜索出来的好友数据适配器
 */
public class SearchFriendAdapter extends AbsBaseAdapter<SearchFriendModel.ResultBean> implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {

    /**
     * A single HTTP client per adapter, reused for every add request.
     */
    private KJHttp mKJHttp = new KJHttp();

    public SearchFriendAdapter(Context context, List<SearchFriendModel.ResultBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, SearchFriendModel.ResultBean item, int position) {
        //添加好友按钮
        TextView btn = (TextView) holder.getView(R.id.btn_new_friend);
        // The item is stored as the tag so the shared onClick can tell which result was tapped.
        btn.setOnClickListener(this);
        btn.setTag(item);
        // A value of 1 means the person is already a friend. The selected state is set as well, so
        // any state-dependent styling of the button can follow it.
        if (item.getIs_friend() == 1) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("已添加");
            btn.setSelected(true);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText("添加");
            btn.setSelected(false);
        }
        //好友名字
        TextView tv = (TextView) holder.getView(R.id.tv_friend_name);
        tv.setText(item.getNickname());
        //好友头像
        ImageView img = (ImageView) holder.getView(R.id.img_friend_icon);
        Glide
                .with(getContext()).load(item.getAvatar())
                .centerCrop()
                .error(R.mipmap.ic_avatar)
                .into(img);
        // the found user's card
        final String userId = item.getUser_id();
        // The user id is captured in a final local, so the click opens the detail screen for this
        // row's user.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FriendSearchDetalActivity.class);
                intent.putExtra("friend_id", userId);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public void onClick(final View v) {
        final SearchFriendModel.ResultBean bean = (SearchFriendModel.ResultBean) v.getTag();
        // For rows already marked as friends, the click does nothing.
        if (bean.getIs_friend() != 1) {
            HttpParams params = new HttpParams();
            params.put("user_id",  User.getUserId(getContext()));
            params.put("auth_code", User.getAuthCode(getContext()));
            final String friend_id = bean.getUser_id();
            params.put("friend_id", friend_id);
            mKJHttp.post(LYF_API.addFriendmsg, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    // A status of 1 means the server accepted the request. The tapped button then
                    // reads "已发送" until the row is bound again.
                    if (resultData.getStatus() == 1) {
                        final TextView tv = (TextView) v;
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("已发送");
                        //更改数据状态
                        for (SearchFriendModel.ResultBean item:getDatas()){
                            if (item.getUser_id()!= null && item.getUser_id().equals(friend_id)){
                                item.setIs_friend(1);
                            }
                        }
                    } else {
                        // For any other status, the server's message is shown and the data stays
                        // unchanged.
                        MyToast.show(getContext(), resultData.getMsg());
                    }
                }
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // On a network or HTTP failure, the error message from the callback is shown
                    // and the button keeps its text.
                    MyToast.show(getContext(), strMsg);
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
}
