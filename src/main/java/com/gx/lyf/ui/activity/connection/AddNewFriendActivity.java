/*
 * Searches for users by a typed key and sends friend requests to them. The keyboard's search
 * action stores the text in key_str and calls _getData, which posts the query and, when results
 * come back, puts them in datas and in a new SearchFriendAdapter. Tapping a row arms that row's
 * btn_new_friend so that a press calls addFriend with the row's user_id, and a successful request
 * relabels the button. The MultiStateView moves between content, loading, empty and error as
 * responses arrive.
 */
package com.gx.lyf.ui.activity.connection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.R;
import com.gx.lyf.adapter.SearchFriendAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.SearchFriendModel;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class AddNewFriendActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.et_connection_search)
    EditText etConnectionSearch;
    @BindView(R.id.lv_new)
    ListView lvNew;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    @BindView(R.id.search_btn_recall)
    Button search_btn_recall;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;
    /**
     * Created in initData, before any listener can fire, and shared by every post in this class.
     */
    private KJHttp mKJHttp;

    /**
     * Last submitted search text, read by _getData when it builds the request.
     */
    private String key_str;

    /**
     * onItemClick looks rows up here by position, which lines up with the list because the adapter
     * is built on this same list.
     */
    private List<SearchFriendModel.ResultBean> datas;
    private SearchFriendAdapter adapter;
    private String friend_id;
    private TextView button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_add_newfriend);
        ButterKnife.bind(this);
        initData();
        initListener();
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Hides tv_empty_yaoqing inside the empty-state view, so a search with no results shows
        // that layout without it.
        stateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_empty_yaoqing).setVisibility(View.INVISIBLE);
    }

    private void requestData() {
        mKJHttp = new KJHttp();
        addFriend(friend_id,button);
        //刷新接口
        Common.refresh(this, refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Acts only once a search has built an adapter: it clears the shown rows and
                // reposts addFriend, whose onFinish calls refreshComplete to end the pull.
                if (adapter!=null){
                    adapter.getDatas().clear();
                    adapter.notifyDataSetChanged();
                    addFriend(friend_id,button);
                }
            }
        });
    }

    private void initListener() {
        lvNew.setOnItemClickListener(this);

    }

    private void initData() {
        mKJHttp = new KJHttp();
        etConnectionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    key_str = etConnectionSearch.getText().toString();
                    // An empty box shows a hint toast and returns true, consuming the action
                    // without sending a request.
                    if (key_str.length() <= 0) {
                        MyToast.show(AddNewFriendActivity.this, "请输入昵称、id或手机号");
                        return true;
                    }
                    // Loading lasts until _getData's callback sets content, empty or error.
                    stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    _getData();
                }
                return false;
            }
        });
        search_btn_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void _getData() {
        // Status 1 with a non-empty list shows a fresh adapter, and a null or empty list shows the
        // empty state. Another status goes back to content, leaving any earlier list in place, and
        // toasts the server's msg. A transport failure shows the error state.
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("key", key_str);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.post(LYF_API.getSearchFriend, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    datas = JSON.parseArray(resultData.getResult(), SearchFriendModel.ResultBean.class);
                    if (datas != null && datas.size() != 0) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//正常
                        adapter = new SearchFriendAdapter(AddNewFriendActivity.this, datas, R.layout.item_add_friend);
                        lvNew.setAdapter(adapter);
                    } else {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//空
                    }
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    MyToast.show(AddNewFriendActivity.this, resultData.getMsg());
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
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap sends nothing itself: it attaches a listener to the row's btn_new_friend that
        // captures this row's user_id, so the request goes out only when that button is pressed
        // after the row was tapped.
        final TextView button = (TextView) view.findViewById(R.id.btn_new_friend);
        final String friend_id= datas.get(position).getUser_id();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFriend(friend_id,button);
            }
        });
    }

    //添加好友方法
    private void addFriend(String id, final TextView btn) {
        // Posts user_id, auth_code and friend_id. Status 1 makes btn visible with the sent label;
        // another status toasts the server's msg, and a transport failure toasts strMsg.
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("friend_id", id);
        mKJHttp.post(LYF_API.addFriendmsg, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData =JSON.parseObject(t,ResultData.class);
                if (resultData.getStatus()==1){
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("已发送");
                }else {
                    MyToast.show(AddNewFriendActivity.this,resultData.getMsg());
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(AddNewFriendActivity.this,strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so a pull-to-refresh begun in
                // requestData's callback always ends.
                refreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
