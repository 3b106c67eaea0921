/*
 * Binds incoming friend requests into a pinned-section list and lets the user accept them. Each
 * row's button carries the requester's invite id as its tag. Tapping an unselected button sends an
 * accept request. On a status-1 reply, the button, the matching list items and event-bus listeners
 * are updated, and getFriendCount then asks the server for the new request count and posts it. The
 * button's selected state doubles as the "already handled" flag that blocks repeated taps.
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
import com.gx.lyf.event.GetFriendCountBean;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.AddFriendModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.connection.FriendASKActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.utils.SystemUtils;

import io.rong.eventbus.EventBus;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class AddFriendAdapter extends AbsBaseAdapter<AddFriendModel.ResultBean> implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {

    int status;

    public AddFriendAdapter(Context ctx, List<AddFriendModel.ResultBean> datas, int itemLayoutId) {
        super(ctx, datas, itemLayoutId);
    }

    /**
     * Each bind resets the button's tag and click listener, because list views recycle rows. The
     * status checks below then set the text and selected state: "1" is accepted, "0" is pending
     * and "3" is refused. A status outside these three leaves whatever the recycled row showed
     * before.
     */
    @Override
    public void bindData(ViewHolder holder, final AddFriendModel.ResultBean resultBean, int position) {
        TextView btn = holder.getView(R.id.btn_new_friend);
        TextView tv = holder.getView(R.id.tv_friend_name);
        tv.setText(resultBean.getNickname());
        btn.setTag(resultBean.getInvite_id());
        btn.setOnClickListener(this);
        ImageView img = holder.getView(R.id.img_friend_icon);
        Glide.with(getContext()).load(resultBean.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(img);
        // Tapping the avatar opens the request's detail screen, with the invite id passed as the
        // friend_id extra.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FriendASKActivity.class);
                intent.putExtra("friend_id", resultBean.getInvite_id());
                getContext().startActivity(intent);
            }
        });
        //已接受
        if("1".equals(resultBean.getStatus())){
            btn.setText("已接受");
            btn.setSelected(true);
        }
        //接受
        if("0".equals(resultBean.getStatus())){
            btn.setText("接受");
            btn.setSelected(false);
        }
        //已拒绝
        if("3".equals(resultBean.getStatus())){
            btn.setText("已拒绝");
            btn.setSelected(true);
        }
    }

    /**
     * No view type is pinned, so this list shows no sticky section headers.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // Selected buttons (accepted or refused rows) ignore taps, so a request is only sent for
        // pending rows. The tag read here is the invite id set in bindData.
        if(!v.isSelected()) {
            String uId = (String) v.getTag();
            KJHttp mKJHttp = new KJHttp();
            HttpParams params = new HttpParams();
            String code = User.getAuthCode(getContext());
            String id = User.getUserId(getContext());
            params.put("auth_code", code);
            params.put("user_id", id);
            params.put("his_id", uId);
            params.put("type", 1);
            params.put("versionCode", SystemUtils.getVersionCode(getContext()));
            final String finalUId = uId;

            mKJHttp.get(LYF_API.acceptRequest, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    // Only status 1 counts as success. Any other status shows the server's message
                    // and leaves the row unchanged.
                    if (resultData.getStatus() == 1) {
                        MyToast.show(getContext(), "操作成功");
                        TextView tv = (TextView) v;
                        tv.setText("已接受");
                        tv.setSelected(true);
                        // Every model with the same invite id is marked accepted, so a later
                        // rebind of a recycled row shows the accepted label instead of the pending
                        // one.
                        for (AddFriendModel.ResultBean data : getDatas()) {
                            if (data.getInvite_id().equals(finalUId)) {
                                data.setStatus("1");
                            }
                        }
                        // Listeners for RefreshFriendBean reload their friend lists, and the count
                        // request that follows runs as its own network call.
                        EventBus.getDefault().post(new RefreshFriendBean());
                        getFriendCount();

                    } else {
                        MyToast.show(getContext(), resultData.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
    /**
     * Replaced by a new client on every getFriendCount call.
     */
    private KJHttp mKJHttp;
    /**
     * Fetches the pending-request count after an accept. A non-1 status posts nothing, so
     * listeners keep their old count.
     */
    private void getFriendCount() {
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(getContext()));
        params.put("user_id", User.getUserId(getContext()));
        mKJHttp.get(LYF_API.getFriendRequestCount,params,new HttpCallBack(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t,ResultData.class);
                if(resultData.getStatus()==1){
                    EventBus.getDefault().post(new GetFriendCountBean(resultData.getResult()));
                }
            }
        });
    }
}
