/*
 * Shows the user's new-friend list fetched from getAddFriendList, with a search box that filters
 * it by nickname, pull-to-refresh, long-press deletion after confirmation, and a button that opens
 * AddNewFriendActivity. sourceDatas keeps the last fetched list and filterDatas the rows on
 * screen; the adapter is built over filterDatas after a non-empty load. onCreate registers with
 * EventBus, builds the action bar, attaches listeners and starts the first request. A
 * RefreshFriendBean event clears the list and requests again, and onDestroy unregisters.
 */
package com.gx.lyf.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.AddFriendAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.AddFriendModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.gx.lyf.utils.WindowUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 添加新的朋友,搜索最佳界面
 */
public class AddFriendActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.et_connection_search)
    EditText edit;

    @BindView(R.id.lv_new)
    ListView listview;

    private View heade_view;
    @BindView(R.id.ptrFrameLayout) PtrFrameLayout refreshView;//刷新


    /**
     * Created in requestData, which must run before _getData or getRestore use it.
     */
    private KJHttp mKJHttp;

    /**
     * The full fetched list, which every search filters from; it stays null until a non-empty
     * load.
     */
    private List<AddFriendModel.ResultBean> sourceDatas;//数据源
    private List<AddFriendModel.ResultBean> filterDatas;//过滤之后的数据源，搜索框
    private AddFriendAdapter adapter;

    private LayoutInflater inflater;

    @BindView(R.id.multiStateView)
    MultiStateView stateView;


    private View actionBar;

    private TextView title;

    private ImageView imgBack;

    private TextView tvRight;
    /**
     * Ends up holding the invite id of the last item in the most recent fetch.
     */
    private String invite_id;
    int success_color;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_connection_new_friend);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);

        // filterDatas must exist before the fetch callback fills it, and the action bar views must
        // be found before initListener attaches clicks to them.
        filterDatas = new ArrayList<>();
        setActionBar();
        initListener();
        requestData();


    }

    /**
     * 设置actionbar
     */
    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvRight = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        initActionBar(actionBar);
        title.setText("新的好友");//设置中间的title
        tvRight.setText("添加好友");//设置右侧的title
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // widgetClick matches these two views by id.
        imgBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        edit.addTextChangedListener(this);//监控连接搜索 edittext(et_connection_search)

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the list hides the keyboard; returning false leaves scrolling
                // and item clicks to the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    WindowUtils.closeInputMethod(getApplicationContext(), AddFriendActivity.this);
                }
                return false;
            }
        });
        //注册监听器
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes filterDatas, so the id comes from the currently filtered row;
                // returning false does not consume the long press.
                String invId = filterDatas.get(position).getInvite_id();
                _closeTip(position, invId);
                return false;
            }
        });

    }

    /**
     * 删除提示
     *
     * @param position
     * @param invId
     */
    private void _closeTip(final int position, final String invId) {
        // Cancel only dismisses the dialog. Confirm removes the row locally before the server
        // answers, then sends the delete request.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.isTitleShow(false)
                .content("确定要删除吗？")
                .btnText("取消", "确定")
                .show();

        materialDialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              materialDialog.dismiss();
                                          }
                                      },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        materialDialog.dismiss();
                        filterDatas.remove(position);
                        adapter.notifyDataSetChanged();
                        getRestore(invId);

                    }
                });

    }

    /**
     * 恢复删除朋友
     *  @param invId
     */
    private void getRestore(String invId) {
        // Posts the credentials, the invite id as friend_id and the app version code. On status 1
        // it toasts 删除成功 and refreshes the adapter; other statuses and network failures show
        // nothing.
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("friend_id", invId);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.post(LYF_API.DetelFriendRestore, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData resultData = JSON.parseObject(t, ResultData.class);

                if (resultData.getStatus() == 1) {
                    String s = resultData.getResult();
                    String msg = JSONUtils.getString(s, "msg", "");
                    Toast.makeText(AddFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }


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
     * 请求数据
     */
    private void requestData() {
        // Each call builds a new KJHttp, fetches, and registers the pull-to-refresh handler
        // through Common.refresh; onEvent calls this again for every refresh event.
        mKJHttp = new KJHttp();

        _getData();//第一次访问网路


        Common.refresh(this, refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Pull-to-refresh refetches only once an adapter exists, that is, after a
                // non-empty load. Clearing first empties the screen while the request runs.
                if (adapter != null) {
                    adapter.getDatas().clear();
                    adapter.notifyDataSetChanged();//每次刷新，改变数据源
                    _getData();
                }
            }
        });


    }

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        Log.d("Ta", "user_id:" + User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getAddFriendList, params, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);

                if (resultData.getStatus() == 1) {
                    List<AddFriendModel.ResultBean> data = JSON.parseArray(resultData.getResult(), AddFriendModel.ResultBean.class);

                    // Leaves invite_id set to the last item's invite id.
                    for (int i = 0; data != null && i < data.size(); i++) {
                        AddFriendModel.ResultBean resultBean = data.get(i);
                        invite_id = resultBean.getInvite_id();

                    }
                    // An empty array and a missing result both show the empty state, and only the
                    // null case also sets the empty_data image. A non-empty list replaces
                    // sourceDatas, is copied into filterDatas and gets a new adapter.
                    if (data != null && data.size() <= 0) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (data == null) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        ImageView imageView = (ImageView) stateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.imageView2);
                        imageView.setImageResource(R.mipmap.empty_data);
                    } else {
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        sourceDatas = data;
                        filterDatas.clear();
                        filterDatas.addAll(sourceDatas);
                        adapter = new AddFriendAdapter(AddFriendActivity.this, filterDatas, R.layout.item_add_friend);
                        listview.setAdapter(adapter);
                    }
                } else {
                    // Any status other than 1 shows the error state and the server's message as a
                    // toast.
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    MyToast.show(AddFriendActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and stops the pull-to-refresh animation.
                refreshView.refreshComplete();
            }
        });


    }

    @Override
    public void widgetClick(View v) {
        // The back arrow closes the screen; the right-hand text opens AddNewFriendActivity.
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.tv_actionbar_right) {
            //添加好友
            startActivity(new Intent(this, AddNewFriendActivity.class));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering starts only after a non-empty load has created the adapter. The adapter's list
        // is cleared, then items are added to filterDatas. With empty text every item is added;
        // otherwise an item is added when its nickname contains the text as a case-sensitive
        // substring, so typing "an" keeps Zhang but not ZHANG.
        if (adapter != null) {
            adapter.getDatas().clear();
            // The empty-text branch hands filterDatas to the adapter through changeData; the
            // search branch only notifies.
            if (sourceDatas == null || s.toString().equals("")) {
                filterDatas.addAll(sourceDatas);
                adapter.changeData(filterDatas);
            } else {
                for (AddFriendModel.ResultBean bean : sourceDatas) {
                    String name = bean.getNickname();
                    if (name.contains(s.toString())) {
                        filterDatas.add(bean);
                        continue;
                    }
                }
                adapter.notifyDataSetChanged();

            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //首先判断EventBus注册了，然后才去取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            //取消注册EventBus
            EventBus.getDefault().unregister(this);
        }

    }

    //处理刷新好友列表事件
    public void onEvent(RefreshFriendBean bean) {
        // EventBus delivers RefreshFriendBean posts here through the onEvent method name. The list
        // on screen is emptied, and requestData refetches and registers the refresh handler again.
        if (adapter != null) {
            adapter.getDatas().clear();
            adapter.notifyDataSetChanged();
        }

        requestData();//刷新界面
    }
}
