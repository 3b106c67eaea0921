/*
 * Lists the members of a RongIM discussion and lets its creator remove them. bindData tags each
 * row's clickable area and delete icon with the member's user id and routes both clicks to
 * onClick, which stores that id in delId. A tap on the row opens the member's detail screen; a tap
 * on the delete icon opens a confirm dialog, but only for the creator. The dialog's right button
 * asks RongIM to remove delId from the discussion and, on success, drops that member from the list
 * and refreshes it.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.base.AbsBaseAdapter;
import com.gx.lyf.common.User;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.ui.activity.connection.FriendDetailActivity;
import com.gx.lyf.utils.DialogUtils;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.MDAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 讨论组成员列表的适配器
 *
 */
public class GroupInfoAdapter extends AbsBaseAdapter<Peocircle> implements View.OnClickListener, DialogOnClickListener {
/**
 * User id of the discussion creator; it must be non-null because equals is called on it in
 * bindData and removePeople.
 */
private String createId;
    /**
     * Current user's id, read once in the constructor and compared with createId.
     */
    private String myId;
    /**
     * Id of the member last clicked; set in onClick and read later by clickRightButton, so it ties
     * the tapped icon to the confirmed removal.
     */
    private String delId;
    private String groupId;
    /**
     * Created by removePeople; clickLeftButton and the success callback dismiss it, so it must
     * exist before either runs.
     */
    private MDAlertDialog dialog;

    public GroupInfoAdapter(Context context, List<Peocircle> datas, int itemLayoutId, String createId, String groupId) {
        super(context, datas, itemLayoutId);
        this.createId = createId;
        this.groupId = groupId;
        myId = User.getUserId(context);
    }

    @Override
    public void bindData(ViewHolder holder, Peocircle bean,int position) {

        ImageView icon = (ImageView) holder.getView(R.id.img_group_info);
        ImageView del = (ImageView) holder.getView(R.id.img_group_info_del);
        TextView  tvName = (TextView) holder.getView(R.id.tv_group_name);

        View view = (View)holder.getView(R.id.view_group_info);

        // The creator gets no delete icon; INVISIBLE rather than GONE keeps the cell's layout the
        // same for every member.
        if (!createId.equals(bean.getUser_id())) {
            //展示删除通话组员按钮
            del.setVisibility(View.VISIBLE);
        }else
        {
            del.setVisibility(View.INVISIBLE);
        }
         // The tags carry the user id to onClick, and listeners are set on every bind so recycled
         // views act on the member they currently show.
         del.setTag(bean.getUser_id());
         del.setOnClickListener(this);
        view.setTag(bean.getUser_id());
        view.setOnClickListener(this);

        Glide.with(getContext())
                .load(bean.getAvatar())
                .centerCrop()
                .error(R.mipmap.ic_avatar)
                .into(icon);

        String name = bean.getNickname();
        // A null or empty nickname is shown as blank text.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        tvName.setText(name);

    }

    //点击事件
    @Override
    public void onClick(View v) {

                // Both clickable views carry a user id tag, so delId is set before either branch
                // runs.
                delId =  (String)v.getTag();

                if (v.getId() == R.id.view_group_info) {
                    //查看联系人
                    loockFriend(delId);
                }

                if ( v.getId() == R.id.img_group_info_del) {
                    //删除联系人
                    removePeople();
                }

    }

    //查看朋友
    private void loockFriend(String delId) {
        Intent intent = new Intent(getContext(), FriendDetailActivity.class);
        intent.putExtra("friend_id",delId);
        // The detail screen opens only when the tag held an id.
        if (delId != null) {
            getContext().startActivity(intent);
        }
    }
    //删除用户
    private void removePeople()
    {
        // Only the creator may remove members; anyone else gets a toast and no dialog.
        if(createId.equals(myId))
        {
            String title = "温馨提示";
            String content = "确定要删除成员?";
            String cancel = "取消";
            String ok = "删除";
           dialog = DialogUtils.createDialog(getContext(),title,content,cancel,ok,this);

            dialog.show();

        }else{
            Toast.makeText(getContext(),"只有群主才能删除成员",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickLeftButton(View view) {
        dialog.dismiss();
    }

    @Override
    public void clickRightButton(View view) {

        // Nothing happens when RongIM has no instance.
        if(RongIM.getInstance() != null){
            RongIM.getInstance().removeMemberFromDiscussion(groupId,delId,new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                    // Removes the list entries whose user id matches delId and refreshes the list
                    // after each removal.
                    for (int i = 0; i < getDatas().size(); i++) {
                        Peocircle bean =  getDatas().get(i);
                        if(delId.equals(bean.getUser_id()))
                        {
                            getDatas().remove(i);
                            notifyDataSetChanged();
                        }

                    }
                    Toast.makeText(getContext(),"操作成功",Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    // On failure the error code is only logged and the dialog stays open.
                    Log.i("tag","quitDiscussion  ErrorCode : " + errorCode);

                }
            });

        }
    }
}
