/*
 * Shows another user's profile, fetched from a URL passed in the starting intent, and turns one
 * button into a chat, add-contact or refusal action. onCreate binds the views and calls _getData,
 * which posts to that URL. On a status of 1 it fills the name, number, phone, area and avatar, and
 * the same callback then reads is_friend and add_friend to set the button's label and click
 * handler. Credentials are attached only when isApiUrl finds the URL on the same scheme, host and
 * port as the add-friend endpoint. The add action calls getnewfirends, which needs friend_id from
 * the earlier response.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.connection.ChangeFriendNameActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class DetalMessageActivity extends BaseActivity {
    KJHttp mKJHttp;
    Context mContext = this;
    boolean isChange = false;
    private static final String TAG = "qqqq";
    private CircleImageView detal_user_avatar;
    private TextView detal_user_name, detal_id, detal_phonenumber,detal_show_area;
    private RelativeLayout detal_relayout_two;
    private Button deatl_add;
    /**
     * 1 means already a friend and 0 means not; as an int field it starts at 0 until a response
     * sets it.
     */
    private int is_friend;
    private String avatar;
    private String nickname;
    private String mobile;
    private String area;
    private String msg;
    private String friend_xid;
    private String friend_id;
    /**
     * Kept as a string and compared with "1" or "0"; any other value, including null, leaves the
     * button without a new handler.
     */
    private String add_friend;
    /**
     * Full request URL read from the "result" extra; it is null if the intent lacks that extra.
     */
    private String extra;
    /**
     * Sent as the type parameter of every profile request.
     */
    private String type = "wuxin";
    private int status;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detal_message);
        extra = getIntent().getStringExtra("result");
        Log.d(TAG, "onCreate() returned: " + extra);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        initToolbar(toolbar);

        detal_user_avatar = (CircleImageView) findViewById(R.id.detal_user_avatar);
        detal_user_name = (TextView) findViewById(R.id.detal_user_name);
        detal_id = (TextView) findViewById(R.id.detal_id);
        detal_phonenumber = (TextView) findViewById(R.id.detal_phonenumber);

        detal_show_area = (TextView) findViewById(R.id.detal_show_area);
        deatl_add = (Button) findViewById(R.id.deatl_add);
        detal_relayout_two = (RelativeLayout) findViewById(R.id.detal_relayout_two);
        _getData();


        // Until _getData succeeds, nickname is still null, so the rename screen receives a null
        // extra.
        detal_relayout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(DetalMessageActivity.this, ChangeFriendNameActivity.class);
                intent1.putExtra("nickname", nickname);
                startActivity(intent1);
            }
        });


    }

    /**
     * Builds a new KJHttp on each call and replaces the field, so each request uses its own
     * client.
     */
    private void _getData() {
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        // Login credentials go only to a URL recognised as the app's own API; any other URL
        // receives just the type.
        if (isApiUrl(extra)) {
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
        }
        params.put("type", type);
        mKJHttp.post(extra, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Fields and labels change only on status 1; any other status leaves them as they
                // were, which is empty on first load.
                if (resultData.getStatus() == 1) {
                    friend_id = JSONUtils.getString(resultData.getResult(), "user_id", "");
                    friend_xid = JSONUtils.getString(resultData.getResult(), "user_xid", "");
                    avatar = JSONUtils.getString(resultData.getResult(), "avatar", "");
                    nickname = JSONUtils.getString(resultData.getResult(), "nickname", "");
                    mobile = JSONUtils.getString(resultData.getResult(), "mobile", "");
                    area = JSONUtils.getString(resultData.getResult(), "area", "");
                    is_friend = JSONUtils.getInt(resultData.getResult(), "is_friend", null);
                    add_friend = JSONUtils.getString(resultData.getResult(), "add_friend", null);

                    detal_phonenumber.setText("手机号:" + mobile);
                    detal_id.setText("编号:" + friend_xid);
                    detal_show_area.setText(area);
                    detal_user_name.setText("昵称:" + nickname);

                    Glide.with(mContext).load(avatar).centerCrop().into(detal_user_avatar);
                }
                // Runs whatever the status. After a failed status on first load, is_friend is
                // still 0 and add_friend is null, which matches neither inner branch, so the
                // button is left untouched.
                if (is_friend == 1) {
                    deatl_add.setText("发消息");

                    deatl_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The chat opens only when a RongIM instance exists; otherwise the tap
                            // does nothing.
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().startPrivateChat(DetalMessageActivity.this, friend_id, nickname);
                            }
                        }
                    });

                } else if (is_friend == 0) {
                    // Both branches show the same add-to-contacts label; only the click result
                    // differs: "1" sends a request and "0" shows a refusal toast.
                    if ("1".equals(add_friend)) {

                        deatl_add.setText("添加到通讯录");
                        deatl_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getnewfirends();
                            }
                        });
                    } else if ("0".equals(add_friend)) {

                        deatl_add.setText("添加到通讯录");
                        deatl_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(mContext, "不许添加他为好友", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }

            }

            // Failures are ignored, so the labels keep their layout defaults and the button gets
            // no handler.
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


    private boolean isApiUrl(String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri api = Uri.parse(LYF_API.addFriendmsg);
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(api.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(api.getScheme())
                && target.getPort() == api.getPort();
    }

    /**
     * Sends a friend request for friend_id by GET to the add-friend endpoint with the user's
     * credentials. It is reachable only after a profile load has set add_friend to "1".
     */
    private void getnewfirends() {
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("friend_id", friend_id);

        mKJHttp.get(LYF_API.addFriendmsg, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Only the label changes; the click handler stays, so another tap sends the
                // request again.
                if (resultData.getStatus() == 1) {
                    deatl_add.setText("已发送");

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
    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void initCreateBack() {
        super.initCreateBack();
    }
}
