/*
 * Hosts the app's five bottom tabs as fragments in one container and links them to the RongIM chat
 * connection, the cart and unread badges, and a startup version check. BaseActivity hooks build
 * the tab bar, register for EventBus and a payment broadcast, fetch a chat token when the user is
 * logged in, and open the first tab. setSelect switches tabs by hiding every created fragment and
 * then adding or showing the chosen one. EventBus onEvent handlers and MainBroadcast let other
 * screens switch tabs or pass results in. Server calls share the KJHttp instance created in
 * initData, so they need it set first.
 */
package com.gx.lyf.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindColor;
import butterknife.BindView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.MyApp;
import com.gx.lyf.R;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.CartUpdate;
import com.gx.lyf.entity.TabEntity;
import com.gx.lyf.event.CartBean;
import com.gx.lyf.event.GetFriendCountBean;
import com.gx.lyf.event.GetMessageBean;
import com.gx.lyf.event.GetRecBean;
import com.gx.lyf.event.HongDianBean;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.event.RefreshConversationListBean;
import com.gx.lyf.model.OrderListModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.rongim.OpentwoFragment;
import com.gx.lyf.ui.fragment.CartFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.ui.fragment.RechargeFragment;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.AppInnerDownLoder;
import com.gx.lyf.utils.DialogUtils;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.MDAlertDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

public class MainActivity extends BaseActivity {

    Context mContext = this;

    float status_bar_alpha = 0.1f;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindColor(R.color.c_dc)
    int status_color;

    /**
     * Tab positions 0 to 4 follow mTitles; position 2 carries the unread-message badge and
     * position 3 the cart badge.
     */
    @BindView(R.id.main_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.bonus_btn)
    ImageButton mBonus_btn;


    /**
     * The three parallel arrays must keep the same length and order: initData reads all three with
     * one index, and that index becomes the position setSelect switches on.
     */
    private String[] mTitles = {"首页", "充值", "人脉", "购物车", "我的"};
    private int[] mIconNormalIds = {
            R.mipmap.ic_tab_home_normal, R.mipmap.ic_tab_recharge_normal, R.mipmap.ic_tab_contacts_normal, R.mipmap.ic_tab_cart_normal,
            R.mipmap.ic_tab_my_normal};
    private int[] mIconPressIds = {
            R.mipmap.ic_tab_home_press, R.mipmap.ic_tab_recharge_press, R.mipmap.ic_tab_contacts_press, R.mipmap.ic_tab_cart_press,
            R.mipmap.ic_tab_my_press};
    /**
     * Filled by initData and never cleared, so each run of initData appends another five entries.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//底部图标定义

    private MainBroadcast mBroadcast;
    /**
     * Each fragment field stays null until its tab is first opened; hideFragment, onActivityResult
     * and the event handlers treat null as "never added".
     */
    private HomeChagreFragment homeChagreFragment;
    private RechargeFragment mTabRecharge;
    private MyFragment mTabMy;
    private CartFragment mTabCart;
    private OpentwoFragment opentwoFragment;
    private KJHttp mKJHttp;
    /**
     * Only read, never reassigned, so a normal launch opens position 0.
     */
    private int indexTab = 0;

    /**
     * Request code that onActivityResult matches to log a scan result.
     */
    private final int SCANER_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        // The layout is set before super.setRootView() so the base class works on the inflated
        // views; the isRegistered check stops a repeated call from registering this activity with
        // EventBus twice.
        setContentView(R.layout.activity_main);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.setRootView();
    }


    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        //1.创建广播
        mBroadcast = new MainBroadcast();
        //2.创建意图过滤器，过滤条件
        IntentFilter filter = new IntentFilter("wx_pay_back");
        /// 注册广播
        registerReceiver(mBroadcast, filter);
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();

        for (int i = 0; i < mTitles.length; i++) {
            // TabEntity takes the pressed icon before the normal icon, matching the array order of
            // each tab.
            mTabEntities.add(new TabEntity(mTitles[i], mIconPressIds[i], mIconNormalIds[i]));

        }
        // Any exception from setTabData is swallowed, leaving the bar without tabs rather than
        // crashing.
        try {
            tabLayout.setTabData(mTabEntities);

        } catch (Exception e) {

        }

        getVersoinUpdate();

    }

    @Override
    public void initWidget() {

        super.initWidget();
        // The bonus button stays hidden, and only a logged-in user gets a chat token and a RongIM
        // connection.
        mBonus_btn.setVisibility(View.GONE);

        if (User.IsLogin(mContext)) {
            postToken();
        }
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        setSwipeBackEnable(false);
        Intent intent = getIntent();


        // A tap switches fragments through setSelect; tapping the current tab again does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setSelect(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // An intent whose data uses the "rong" scheme opens position 2. The tab indicator is moved
        // by hand here because setSelect changes only the fragments.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            setSelect(2);
            tabLayout.setCurrentTab(2);
        } else {
            setSelect(indexTab);
        }
        // Sets the cart badge as soon as the tabs exist.
        getCartCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean haveMsg = getIntent().getBooleanExtra("haveMsg", false);
        if (haveMsg) {
            // 只在打开时切到消息页一次，之后的onStart保留用户所选的页
            getIntent().removeExtra("haveMsg");
            // Calls the handler directly instead of posting an event, so the switch happens at
            // once.
            onEvent(new GetMessageBean(2));
        }

        // The cart badge is refreshed each time the activity becomes visible, which picks up
        // changes made on other screens.
        getCartCount();

    }

    /**
     * Asks the server for the cart size. On status 1 it reads result.cartNum, defaulting to 0. For
     * example, cartNum 4 shows "4" on position 3, offset by -10 and 5; 0 or a missing field hides
     * the badge. Any other status leaves the badge as it was, and a parse error is only logged.
     */
    public void getCartCount() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.cartNum, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {

                    ResultData resultData = com.alibaba.fastjson.JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        int num = JSONUtils.getInt(result, "cartNum", 0);
                        if (num > 0) {
                            tabLayout.showMsg(3, num);
                            tabLayout.setMsgMargin(3, -10, 5);
                        } else {
                            tabLayout.hideMsg(3);

                        }
                    }
                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }

            }

        });

    }

    /**
     * Builds one transaction that hides every created fragment and then adds the chosen one on
     * first use or shows it. Some tabs also reload data when shown again: recharge, cart and the
     * My tab. A fragment that is added once and then only hidden keeps its view and state between
     * switches.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (homeChagreFragment == null) {
                    homeChagreFragment = new HomeChagreFragment();
                    transaction.add(R.id.main_fragment, homeChagreFragment);
                } else {
                    transaction.show(homeChagreFragment);
                }
                break;
            case 1:
                if (mTabRecharge == null) {
                    mTabRecharge = new RechargeFragment();
                    transaction.add(R.id.main_fragment, mTabRecharge);
                } else {
                    transaction.show(mTabRecharge);

                    // Recharge data is reloaded each time the tab is shown again, not only on
                    // creation.
                    mTabRecharge.getconvendata();
                    Log.d("lyf", "setSelect: +++++++++++++++++++ ");


                }
                break;
            case 2:
                if (opentwoFragment == null) {
                    opentwoFragment = new OpentwoFragment();
                    transaction.add(R.id.main_fragment, opentwoFragment);
                } else {
                    transaction.show(opentwoFragment);

                }
                if (opentwoFragment == null) {
                    opentwoFragment = OpentwoFragment.getInstance(false);
                }
                // The friend-request count is fetched on every entry to position 2, whether or not
                // the fragment was just created.
                getFriendCount();

                break;
            case 3:

                if (mTabCart == null) {
                    mTabCart = CartFragment.getInstance(false);
                    // Cart edits report back through this callback, so the cart badge follows
                    // changes made inside the cart.
                    mTabCart.setCartUpdate(new CartUpdate() {
                        @Override
                        public void onUpdate() {
                            getCartCount();
                        }
                    });
                    transaction.add(R.id.main_fragment, mTabCart);
                } else {

                    // The cart is refreshed before it is shown again, so a returning user sees
                    // current contents.
                    mTabCart.initRefresh();
                    transaction.show(mTabCart);
                }
                break;
            case 4:
                if (mTabMy == null) {
                    mTabMy = new MyFragment();
                    transaction.add(R.id.main_fragment, mTabMy);
                } else {
                    transaction.show(mTabMy);
                    // Shown again, the My tab reloads both its data and its order counts.
                    mTabMy._getData();
                    mTabMy.getOrderMsg();
                }

                break;
        }
        // commitAllowingStateLoss lets a switch run even after the state has been saved, for
        // example from an event. The switch can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeChagreFragment != null) {
            transaction.hide(homeChagreFragment);
        }
        if (mTabRecharge != null) {
            transaction.hide(mTabRecharge);
        }
        if (opentwoFragment != null) {
            transaction.hide(opentwoFragment);
        }
        if (mTabCart != null) {
            transaction.hide(mTabCart);
        }
        if (mTabMy != null) {
            transaction.hide(mTabMy);
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new intent's flag; getIntent() is not replaced here, so onStart keeps reading
        // the launch intent.
        boolean haveMsg = intent.getBooleanExtra("haveMsg", false);
        if (haveMsg) {
            onEvent(new GetMessageBean(2));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KJLoger.debug("requestCode:" + requestCode);
        KJLoger.debug("resultCode:" + resultCode);

        if (homeChagreFragment != null) {
            homeChagreFragment.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // A successful scan is only logged here; the home fragment has already
                    // received the same result above.
                    case SCANER_CODE:
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("result");
                        Log.d("lyf", "onActivityResult() returned:------------------------ " + result);
                        break;


                }
            }
        }

        if (mTabCart != null) {
            mTabCart.onActivityResult(requestCode, resultCode, data);
        }
        if (opentwoFragment != null) {
            opentwoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mTabRecharge != null) {
            mTabRecharge.onActivityResult(requestCode, resultCode, data);
        }
        if (mTabMy != null) {
            mTabMy.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 用户全局记录点击Back键时间变量
     */
    private long mPressedTime = 0;

    @Override
    public void onBackPressed() {
        // Each press moves the app to the home screen. A second press within 2000 ms also
        // disconnects RongIM and finishes. For example, a press at 10000 ms records the time; one
        // at 11500 ms (1500 apart) exits; one at 13000 ms (3000 apart) only records again.
        long mNowTime = System.currentTimeMillis();
        SystemTool.goHome(mContext);
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            mPressedTime = mNowTime;
        } else {//退出程序
            RongIM.getInstance().disconnect();
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("lyf", "MainActivity ischeck: " + SpUtils.getBoolean(mContext, "message"));
        // The "message" preference is read again on each resume, so changes made elsewhere apply
        // on return.
        isMessage = SpUtils.getBoolean(mContext, "message");

        // Recharge data is refreshed on each resume, but only once that tab has been created.
        if (mTabRecharge!=null){
            mTabRecharge.getconvendata();
        }
        Log.d("fyk", "onResume:   " + GoodsUtils.setPrice(10));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from registerBroadcast. Also unregisters from EventBus,
        // so events stop reaching this activity once it is destroyed.
        unregisterReceiver(mBroadcast);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches a chat token for the stored user and, on status 1, connects with it. Called at
     * startup when logged in, after a NoLoginBean asks for a reconnect, and from the "log in
     * again" button of the kicked-offline dialog.
     */
    private void postToken() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        mKJHttp.get(LYF_API.chattoken, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = com.alibaba.fastjson.JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        token = JSONUtils.getString(result, "token", null);
                        connect(token);
                    }
                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }
            }

        });
    }

    private String token;

    private void connect(String token) {
        // Connects only when the current process name equals the package name, so other processes
        // of the app skip the connection.
        if (getApplicationInfo().packageName.equals(MyApp.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userid) {
                    // The current user's info comes from the locally stored nickname and avatar,
                    // keyed by the user id RongIM returns.
                    isConnected = true;
                    //设置用户信息
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, User.getUserNickname(mContext), Uri.parse(User.getUserAvatar(mContext))));
                    setUserInfo(userid, User.getUserNickname(mContext), Uri.parse(User.getUserAvatar(mContext)));

                    if (RongIM.getInstance() != null) {
                        // Unread counts are watched for private, discussion and system
                        // conversations only.
                        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.SYSTEM);
                        RongIMClient.setConnectionStatusListener(connListener);
                        // The sound setting is read once per connection, so a later change takes
                        // effect at the next connect.
                        final boolean openSound = SpUtils.getBoolean(MainActivity.this, "sound", true);
                        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                            @Override
                            public boolean onReceived(Message message, int i) {
                                // The value passed back to RongIM depends only on the sound
                                // setting read above: false when sound is on, true when off.
                                if (openSound) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        });
                    }
                    // reLogin is set by a NoLoginBean reconnect; it is cleared here so the
                    // conversation list is refreshed once per reconnect.
                    if (reLogin) {
                        reLogin = false;
                        EventBus.getDefault().post(new RefreshConversationListBean());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    //错误
                }
            });
        }

    }

    /**
     * The provider ignores the userId it is asked about and returns the same id, name and photo
     * for every lookup.
     */
    public void setUserInfo(final String id, final String name, final Uri photo) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return new UserInfo(id, name, photo);
            }
        }, true);
    }


    /**
     * imSDK未读消息数监听
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {

            if (count == 0) {
                EventBus.getDefault().post(new HongDianBean(false, 2));
                tabLayout.hideMsg(2);
            } else if (count > 0 && count < 100) {
                tabLayout.showMsg(2, count);
                tabLayout.setMsgMargin(2, -10, 5);
                EventBus.getDefault().post(new HongDianBean(true, 2));


            }

        }
    };


    /**
     * Only a kick by a login on another device is handled. The dialog is built on the UI thread
     * through runOnUiThread because the listener's calling thread is not assured to be it, and its
     * buttons are handled by dialogListener.
     */
    private RongIMClient.ConnectionStatusListener connListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            switch (connectionStatus) {
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog = DialogUtils.createDialog(MainActivity.this,
                                    "",
                                    "您的账号在别的设备上登录,您被迫下线!",
                                    "取消",
                                    "重新登录", dialogListener, false);
                            dialog.show();
                        }
                    });
            }
        }
    };


    /**
     * Asks for the number of pending friend requests and, on status 1, posts the raw result in a
     * GetFriendCountBean for the contacts fragment.
     */
    private void getFriendCount() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getFriendRequestCount, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = com.alibaba.fastjson.JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        EventBus.getDefault().post(new GetFriendCountBean(resultData.getResult()));
                    }
                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }
            }
        });
    }


    /**
     * Turns a "wx_pay_back" broadcast into onActivityResult(10000, 10001, intent) on the recharge
     * fragment, which must recognise those fixed codes. If the recharge tab was never opened, the
     * broadcast is dropped.
     */
    public class MainBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTabRecharge != null) {
                mTabRecharge.onActivityResult(10000, 10001, intent);
            }

        }
    }

    /**
     * Opens position 2. On first use it creates the fragment with the "msg" argument set to true
     * and commits directly, so this path fetches no friend count and uses plain commit().
     * Otherwise it goes through setSelect. The tab indicator is then moved to match.
     */
    public void onEvent(GetMessageBean event) {
        if (opentwoFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideFragment(transaction);
            opentwoFragment = new OpentwoFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("msg", true);

            opentwoFragment.setArguments(bundle);
            transaction.add(R.id.main_fragment, opentwoFragment);
            transaction.commit();
        } else {
            setSelect(2);
        }


        tabLayout.setCurrentTab(2);


    }

    /**
     * Takes the same path as the GetMessageBean handler, including the "msg" argument set on first
     * creation.
     */
    public void onEvent(GetRecBean event) {
        if (opentwoFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideFragment(transaction);
            opentwoFragment = new OpentwoFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("msg", true);

            opentwoFragment.setArguments(bundle);
            transaction.add(R.id.main_fragment, opentwoFragment);
            transaction.commit();
        } else {
            setSelect(2);
        }


        tabLayout.setCurrentTab(2);
    }


    /**
     * Switches to the home tab at position 0, creating the home fragment on first use, and moves
     * the tab indicator there.
     */
    public void onEvent(CartBean event) {


        if (homeChagreFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideFragment(transaction);

            homeChagreFragment = new HomeChagreFragment();
            transaction.add(R.id.main_fragment, homeChagreFragment);
            transaction.commit();
        } else {
            setSelect(0);
        }

        tabLayout.setCurrentTab(0);
    }

    private boolean reLogin;

    /**
     * A logout event clears the message badge. Any other case marks reLogin and fetches a new
     * token, so connect refreshes the conversation list once.
     */
    public void onEvent(NoLoginBean event) {
        if (event.isOutLogin && tabLayout != null) {
            tabLayout.hideMsg(2);
        } else {
            reLogin = true;
            postToken();
        }
    }

    private boolean isMessage;

    private AlertDialog.Builder mDialog;
    JSONArray reason_list;
    private ProgressDialog pBar;

    private String apkDownUrl;
    private String apkDownWeb;
    /**
     * Stays 0 until an update response with status 1 arrives, so a failed check never prompts.
     */
    private int versioncode;
    boolean isConnected = false;
    List<OrderListModel> data = new ArrayList<>();


    /**
     * Fetches the latest release with no parameters. On status 1 it stores VersionCode, appdown
     * and appdown_web, then compares the installed version code with the stored one. For example,
     * installed 12 against 13 prompts; 13 against 13 does nothing. If Wi-Fi is off, a toast warns
     * first and the dialog still opens with the appdown link; appdown_web is only logged.
     */
    private void getVersoinUpdate() {

        HttpParams params = new HttpParams();
        mKJHttp.get(LYF_API.getVersionUpdate, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = com.alibaba.fastjson.JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        versioncode = JSONUtils.getInt(result, "VersionCode", null);
                        apkDownUrl = JSONUtils.getString(result, "appdown", null);
                        apkDownWeb = JSONUtils.getString(result, "appdown_web", null);
                    }

                    if (SystemUtils.getVersionCode(MainActivity.this) < versioncode) {
                        if (!isWiFiActive(MainActivity.this)) {
                            MyToast.show(MainActivity.this, "当前不是WIFI状态，是否继续下载");
                        }
                        normalUpdate(MainActivity.this, "老友粉", apkDownUrl, "");

                    }
                    Log.d("lyf", "getVersoinUpdate:   versioncode" + versioncode);
                    Log.d("lyf", "getVersoinUpdate:   apkDownUrl" + apkDownUrl);
                    Log.d("lyf", "getVersoinUpdate:   apkDownWeb" + apkDownWeb);
                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }
            }

        });

    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is connected.
     */
    public boolean isWiFiActive(Context inContext) {
        WifiManager wifiManager = (WifiManager) inContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Shows a dialog that cannot be dismissed with back, offering update or later. "Update" first
     * checks that the system download manager is enabled: if not, it opens that app's settings
     * page; otherwise AppInnerDownLoder downloads the APK from downUrl.
     */
    private void normalUpdate(final Context context, final String appName, final String downUrl, final String updateinfo) {
        // 创建对话框构建器
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName + "更新咯！");

        mDialog.setMessage(updateinfo);

        // 更新
        mDialog.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!canDownloadState()) {
                            showDownloadSetting();
                        } else {
                            AppInnerDownLoder.downLoadApk(MainActivity.this, downUrl, appName);
                        }

                    }
                });

        // 取消
        mDialog.setNegativeButton("暂不更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // 设置是否可以点回退键取消
        mDialog.setCancelable(false);

        mDialog.create().show();
    }

    //开启下载
    private void showDownloadSetting() {
        // Opens the system settings page of the download provider so the user can re-enable it;
        // the intent is started only if some activity can handle it, avoiding an
        // ActivityNotFoundException.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    //判断是否有界面可处理该意图
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents, which is how
        // startActivity resolves this one.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    //判断下载管理程序是否被禁用
    private boolean canDownloadState() {
        try {
            // Any of the three disabled states returns false, and so does an exception such as the
            // package not being found. Default or enabled states return true.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The kicked-offline dialog; kept in a field so dialogListener can dismiss it.
     */
    private MDAlertDialog dialog;

    private DialogOnClickListener dialogListener = new DialogOnClickListener() {
        @Override
        public void clickLeftButton(View view) {
            // "Cancel" clears the stored auth_code and user_id and posts NoLoginBean(true), which
            // this activity also receives and answers by hiding the message badge.
            PreferencesUtils.putString(mContext, "auth_code", null);
            PreferencesUtils.putString(mContext, "user_id", null);
            EventBus.getDefault().post(new NoLoginBean(true));
            dialog.dismiss();
        }

        @Override
        public void clickRightButton(View view) {
            // "Log in again" fetches a fresh token and reconnects with the still-stored
            // credentials.
            postToken();
            dialog.dismiss();

        }
    };

}
