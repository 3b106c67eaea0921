/*
 * Shows a searchable list of rows loaded from the getAddFriendList endpoint, with pull-to-refresh,
 * a long-press delete and a right-hand image that opens PublicServerListActivity. onCreate
 * registers on the EventBus, wires the action bar and listeners, then starts the HTTP load and a
 * RongIM public service query whose result is only logged. Each successful load stores the rows in
 * sourceDatas, copies them into filterDatas and sets a new AddFriendAdapter over filterDatas.
 * Typing in the search box rebuilds filterDatas from sourceDatas by nickname. A RefreshFriendBean
 * event clears the rows and runs requestData again.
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
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfileList;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class PublicServerActivity extends BaseActivity implements TextWatcher{

    private View actionBar;
    private TextView title;
    private ImageView imgBack;
    private TextView tvRight;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;//刷新
    private AddFriendAdapter adapter;
    @BindView(R.id.lv_new)
    ListView listview;
    private KJHttp mKJHttp;//网络请求
    /**
     * Last non-empty server result; null until such a load succeeds, and the base each search
     * filters from.
     */
    private List<AddFriendModel.ResultBean> sourceDatas;
    /**
     * Rows for display, created once in onCreate and passed to every new AddFriendAdapter; list
     * positions index into it.
     */
    private List<AddFriendModel.ResultBean> filterDatas;
    int success_color;
    @BindView(R.id.et_connection_search)
    EditText  edit;//过滤搜索关键字
    /**
     * Overwritten per row in _getData, so after a load it holds the last row's invite id.
     */
    private String invite_id;

    private LayoutInflater inflater;
    private View heade_view;
    private ImageView imgRight;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_connection_new_friend);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // filterDatas must exist before any load or search callback touches it.
        filterDatas = new ArrayList<>();
        // setActionBar must come first, because initListener attaches listeners to the views it
        // looks up.
        setActionBar();
        initListener();
        // requestData creates mKJHttp, which getRestore also uses, so it has to run before any
        // delete can be confirmed.
        requestData();
        getData();

    }

    private void setActionBar() {
        // The action bar is the view with id rl, and its children are looked up inside it rather
        // than in the whole content view.
        actionBar =findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvRight = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        imgRight = (ImageView) actionBar.findViewById(R.id.img3);

        initActionBar(actionBar);
        title.setText("公众号");
        tvRight.setText("");
        imgRight.setVisibility(View.VISIBLE);

    }


    private void initListener() {
        imgBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        edit.addTextChangedListener(this);
        imgRight.setOnClickListener(this);

        // Closes the soft keyboard on each down event; returning false leaves the touch to the
        // list, so scrolling and item presses still work.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //关闭软键盘
                    WindowUtils.closeInputMethod(getApplicationContext(),PublicServerActivity.this);
                }
                return false;
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // position indexes filterDatas, the list the adapter was built on, so a
                    // long-press on row 2 reads filterDatas.get(2).
                    String invId=filterDatas.get(position).getInvite_id();
                    _closeTip(position,invId);
                return false;
            }
        });
    }

    /**
     * 获取已关注的公众号列表
     */
    private void getData() {
        // Success only writes the result to the debug log and errors are ignored, so nothing on
        // screen depends on this call.
        RongIM.getInstance().getPublicServiceList(new RongIMClient.ResultCallback<PublicServiceProfileList>() {
            @Override
            public void onSuccess(PublicServiceProfileList publicServiceProfileList) {
                Log.d("fyk", "onSuccess: " + publicServiceProfileList);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * 删除，数据恢复
     * @param position
     * @param invId
     */
    private void _closeTip(final int position, final String invId) {
        // The first button only dismisses. The second dismisses, removes the row at position from
        // filterDatas, redraws, and then posts invId through getRestore.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.isTitleShow(false).content("确定要删除吗？").btnText("取消","确定").show();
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
//                        删掉了
                        filterDatas.remove(position);
                        // The row is gone locally before the request is sent, and neither callback
                        // of that request puts it back.
                        adapter.notifyDataSetChanged();

                        //还原
                        getRestore(invId);
                    }
                });
    }

    /**
     * Posts user id, auth code, the row's invite id as friend_id and the version code to
     * DetelFriendRestore. Status 1 shows a success toast and redraws if an adapter exists; other
     * statuses and failures leave the screen as it is.
     */
    private void getRestore(String invId) {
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
                    JSONUtils.getString(resultData.getResult(), "msg", "");
                    Toast.makeText(PublicServerActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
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
     * Creates a new KJHttp client, starts a load and registers the pull-to-refresh handler. The
     * handler reloads only once an adapter exists, clearing its rows first. Calling this again, as
     * onEvent does, repeats all three steps.
     */
    private void requestData() {
        mKJHttp = new KJHttp();
        _getData();
        Common.refresh(this, refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {
                if (adapter != null) {
                    adapter.getDatas().clear();
                    adapter.notifyDataSetChanged();
                    _getData();
                }
            }
        });

    }

    /**
     * Status 1 with rows shows the content view. An empty list shows the empty view, a null list
     * shows it with the empty_data image, any other status shows the error view with the server's
     * message, and a transport failure shows the error view.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        Log.d("Ta","user_id:"+User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getAddFriendList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    List<AddFriendModel.ResultBean> data = JSON.parseArray(resultData.getResult(), AddFriendModel.ResultBean.class);
                    // An empty or null list leaves invite_id as it was.
                    for (int i=0;data != null && i<data.size();i++) {
                        AddFriendModel.ResultBean resultBean = data.get(i);
                       invite_id = resultBean.getInvite_id();
                    }
//                    有空数据页面
                    if (data != null && data.size() <= 0) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (data == null) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                        ImageView emptyImage = (ImageView) stateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.imageView2);
                        emptyImage.setImageResource(R.mipmap.empty_data);
                    } else {
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        sourceDatas = data;
                        // Replaces the rows in filterDatas, so a load that overlaps another adds
                        // nothing twice, and a new adapter is set on every successful load.
                        filterDatas.clear();
                        filterDatas.addAll(sourceDatas);

                        adapter = new AddFriendAdapter(PublicServerActivity.this, filterDatas,R.layout.item_add_friend);
                        listview.setAdapter(adapter);
                    }
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    MyToast.show(PublicServerActivity.this, resultData.getMsg());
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
                // Ends the pull-to-refresh indicator once the request is done.
                refreshView.refreshComplete();
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        // img1 closes the screen; img3 is the right image made visible in setActionBar.
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId()==R.id.img3){
            Intent intent = new Intent(this, PublicServerListActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit once an adapter exists. With an empty box, all of sourceDatas goes back
     * into filterDatas through changeData. Otherwise each row whose nickname contains the text,
     * case-sensitively, is added. Example: "an" over Anna, Dan and Bob adds only Dan.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (adapter != null) {
            adapter.getDatas().clear();
            if (sourceDatas == null || s.toString().equals("")) {
                filterDatas.addAll(sourceDatas);
//                代表文本框为空
                adapter.changeData(filterDatas);
                return;
            }
            for (AddFriendModel.ResultBean bean : sourceDatas) {


                String name = bean.getNickname();
                if (name.contains(s.toString())) {
                    filterDatas.add(bean);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empties the shown rows and redraws at once, then calls requestData, which builds a new
     * client, reloads and registers the refresh handler again.
     */
    public void onEvent(RefreshFriendBean bean) {
        if (adapter != null) {
            adapter.getDatas().clear();
            adapter.notifyDataSetChanged();
        }
        requestData();
    }


}
