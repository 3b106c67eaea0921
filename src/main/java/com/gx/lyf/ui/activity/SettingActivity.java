/*
 * A settings screen that mirrors server flags from the launching intent into stored preferences
 * and shows them on switches. Each switch writes its preference when toggled, and three of them
 * also send the new state to the server. A background step reads the login state and cache size,
 * which are then shown on screen. Other actions clear the cache, open the feedback and about
 * pages, and log out. Logging out wipes the stored credentials, posts a NoLoginBean event and
 * closes the screen.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.DataCleanManager;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.login_out_btn)
    BootstrapButton mLoginOutBtn;


    /**
     * The activity itself, used as the Context inside anonymous listeners and dialogs.
     */
    Context mContext = this;


    /**
     * Set in initDataFromThread and read in threadDataInited to decide whether the logout button
     * is shown.
     */
    boolean is_login = false;
    private KJHttp mKJHttp;
    @BindView(R.id.relayout_clear_cache)
    RelativeLayout relayout_clear_cache;
    @BindView(R.id.relayout_clear_history)
    RelativeLayout relayout_clear_history;
    @BindView(R.id.relayout_feedback)
    RelativeLayout relayout_feedback;
    @BindView(R.id.relayout_what_name)
    RelativeLayout relayout_what_name;
    @BindView(R.id.seting_totol_count)
    TextView seting_totol_count;
    /**
     * Formatted cache size, filled in initDataFromThread. It stays null if the lookup throws, and
     * threadDataInited then sets null on the TextView, which shows empty text.
     */
    String cache_size_val;
    @BindView(R.id.switch_sound)
    Switch swSound;

    @BindView(R.id.switch_show_trumpet)
    Switch switch_show_trumpet;
    @BindView(R.id.switch_show_commission)
    Switch switch_show_commission;
    @BindView(R.id.switch_show_addnewfriends)
    Switch switch_show_addnewfriends;
    @BindView(R.id.switch_lock)
    Switch swLock;
    /**
     * Raw intent extras, each expected to be "1" or "0". Any other value, including a missing
     * extra, leaves the matching preference as it was.
     */
    private String can_read;
    private String news_prompt;
    private String add_friend;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting_main);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
       //读状态
        can_read = intent.getStringExtra("can_read");
        //消息提示
        news_prompt = intent.getStringExtra("news_prompt");
        //是否允许添加好友
        add_friend = intent.getStringExtra("add_friend");
        mKJHttp = new KJHttp();
        //标记未读信息
        if ("1".equals(can_read)) {
            SpUtils.putBoolean(SettingActivity.this, "lock", false);
        }else if ("0".equals(can_read)){
            SpUtils.putBoolean(SettingActivity.this, "lock", true);
        }
        //是否提示信息
        if ("0".equals(news_prompt)){
            SpUtils.putBoolean(this, "sound", false);
            openOrCloseSound (false);
        }else if("1".equals(news_prompt)){
            SpUtils.putBoolean(this, "sound", true);
            openOrCloseSound (true);
        }
        //是否接受添加好友
        if ("1".equals(add_friend)){
            SpUtils.putBoolean(SettingActivity.this, "friend", true);
        }else if ("0".equals(add_friend)){
            SpUtils.putBoolean(SettingActivity.this, "friend", false);
        }
        // Defaults apply only when a key was never stored: sound, commission, message and friend
        // default to true, and lock to false. "commission" and "message" never come from the
        // intent, only from earlier switch changes.
        boolean openSound = SpUtils.getBoolean(this, "sound", true);
        boolean canLock = SpUtils.getBoolean(this, "lock", false);
        boolean can_commission = SpUtils.getBoolean(this, "commission", true);
        boolean message = SpUtils.getBoolean(this, "message", true);
        boolean friend = SpUtils.getBoolean(this, "friend", true);

        // The switches show the stored values, after the server's values above were stored.
        switch_show_addnewfriends.setChecked(friend);
        swSound.setChecked(openSound);
        swLock.setChecked(canLock);
        switch_show_commission.setChecked(can_commission);
        switch_show_trumpet.setChecked(message);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        // Each listener below stores its preference before doing anything else. That value stays
        // as set whatever the server later answers.
        swSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.putBoolean(SettingActivity.this, "sound", true);
                    openOrCloseSound(true);
                } else {
                    SpUtils.putBoolean(SettingActivity.this, "sound", false);
                    openOrCloseSound(false);
                }
            }
        });
        // Lock on sends type 0 and lock off sends type 1. This is the reverse of the commission
        // and friend switches, which send 1 when on.
        swLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.putBoolean(SettingActivity.this, "lock", true);
                    _getData(0);
                } else {
                    SpUtils.putBoolean(SettingActivity.this, "lock", false);
                    _getData(1);
                }
            }
        });
        //消息
        switch_show_trumpet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.putBoolean(SettingActivity.this, "message", true);
                } else {
                    SpUtils.putBoolean(SettingActivity.this, "message", false);
                }
            }
        });
        //佣金开关
        switch_show_commission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.putBoolean(SettingActivity.this, "commission", true);
                    getcommission(1);
                } else {
                    SpUtils.putBoolean(SettingActivity.this, "commission", false);
                    getcommission(0);
                }
            }
        });
        //添加好友开关
        switch_show_addnewfriends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.putBoolean(SettingActivity.this, "friend", true);
                    getallowfriend(1);
                } else {
                    SpUtils.putBoolean(SettingActivity.this, "friend", false);
                    getallowfriend(0);
                }
            }
        });
        initToolbar(mToolbar);
        // The logout button stays hidden until threadDataInited knows the login state.
        mLoginOutBtn.setVisibility(View.GONE);
    }
    //允许添加好友开关
    private void getallowfriend(final int type) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(SettingActivity.this));
        params.put("user_id", User.getUserId(SettingActivity.this));
        params.put("type", type);//状态
        params.put("versionCode", SystemUtils.getVersionCode(SettingActivity.this));
        mKJHttp.post(LYF_API.getDoFriend, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.show(SettingActivity.this, "操作成功");

                } else {
                    MyToast.show(SettingActivity.this, "操作失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The transport error message is appended to the failure toast, unlike the
                // status-based failure in onSuccess.
                MyToast.show(SettingActivity.this, "操作失败" + strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }
    //佣金开关
    private void getcommission(final int type) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(SettingActivity.this));
        params.put("user_id", User.getUserId(SettingActivity.this));
        params.put("type", type);//状态
        params.put("versionCode", SystemUtils.getVersionCode(SettingActivity.this));
        mKJHttp.post(LYF_API.getCommission, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.show(SettingActivity.this, "操作成功");

                } else {
                    MyToast.show(SettingActivity.this, "操作失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(SettingActivity.this, "操作失败" + strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }



    //标记读未读
    private void _getData(final int type) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        params.put("type", type);//读未读状态
        params.put("versionCode", SystemUtils.getVersionCode(this));


        mKJHttp.get(LYF_API.canLockOffline, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);

                if (resultData.getStatus() == 1) {
                    MyToast.show(SettingActivity.this, "操作成功");
                }else {
                    MyToast.show(SettingActivity.this, "操作失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(SettingActivity.this, "操作失败" + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
        is_login = User.IsLogin(mContext);
        try {
            cache_size_val = DataCleanManager.getTotalCacheSize(mContext);

        } catch (Exception e) {
            KJLoger.debug("获得缓存大小失败");
        }
    }

    @Override
    protected void threadDataInited() {
        super.threadDataInited();
        seting_totol_count.setText(cache_size_val);
        // Showing or hiding the button again here overrides the GONE set in initWidget once the
        // login state is known.
        if (is_login) {
            mLoginOutBtn.setVisibility(View.VISIBLE);
        } else {
            mLoginOutBtn.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.relayout_clear_cache)
    void relayout_clear_cache() {


        // The size is checked only after the user confirms. Clearing runs only when the combined
        // size is above zero.
        Common.normalDialog(mContext, "确定要清空缓存吗？", new Common.OnNormalDialogOkClick() {

            @Override
            public void okClick() {
                try {
                    long fileSize = 0;
                    fileSize = DataCleanManager.getFolderSize(mContext.getCacheDir());
                    // External cache is counted only when external storage is mounted. For
                    // example, 3000 bytes internal with storage unmounted gives 3000, and
                    // clearAllCache runs.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        fileSize += DataCleanManager.getFolderSize(mContext.getExternalCacheDir());
                    }
                    if (fileSize > 0) {
                        DataCleanManager.clearAllCache(mContext);
                    } else {
                        // A zero total, such as both folders empty, skips clearing and shows a
                        // toast instead.
                        MyToast.show(mContext, "暂无缓存");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // The displayed size is refreshed in every case, even after an exception or when
                // there was no cache.
                setCacheVal();
            }
        });
    }

    @OnClick(R.id.relayout_feedback)
    void relayout_feedback() {
        Common.openWebUrl(this, LYF_API.doFeedback);
    }

    @OnClick(R.id.relayout_what_name)
    void relayout_what_name() {
        Common.openWebUrl(this, LYF_API.aboutLyf);
    }


    /**
     * Recomputes the size from disk rather than reusing cache_size_val, so the label reflects what
     * clearing left behind.
     */
    private void setCacheVal() {
        try {

            String val = DataCleanManager.getTotalCacheSize(mContext);
            seting_totol_count.setText(val);
        } catch (Exception e) {
            KJLoger.debug("获得缓存大小失败");
        }
    }

    @OnClick({R.id.login_out_btn})
    @Override
    public void onClick(View v) {
        // Only the logout button's id is handled; any other view passed in does nothing.
        switch (v.getId()) {
            case R.id.login_out_btn:
                _logout();
                break;
        }

    }

    private void _setTopView() {
        if (User.IsLogin(mContext)) {

        } else {

        }


    }

    /**
     * The first dialog button only dismisses. The second logs out, hides the button, notifies
     * subscribers and finishes the activity.
     */
    private void _logout() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.isTitleShow(false).content("你确定要退出登录吗？").btnText("取消", "确定").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Writes null over the stored auth_code and user_id before the logout event is
                // posted, so the credentials are already gone when subscribers react.
                PreferencesUtils.putString(mContext, "auth_code", null);
                PreferencesUtils.putString(mContext, "user_id", null);
                MyToast.showOk(mContext, "退出成功");
                mLoginOutBtn.setVisibility(View.GONE);
                EventBus.getDefault().post(new NoLoginBean(true));
                finish();
            }
        });

    }

    /**
     * Each call installs a new RongIM receive listener that answers every incoming message with
     * the inverse of flag: false when sound is on, true when it is off. It is called from initData
     * and from the sound switch.
     */
    private void openOrCloseSound(final boolean flag) {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return !flag;
            }
        });
    }

}
