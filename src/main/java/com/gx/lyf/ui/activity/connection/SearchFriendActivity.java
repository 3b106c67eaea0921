/*
 * Searches for people by the text typed into the search box and shows the matches in a list.
 * onCreate binds the views, then initData creates the HTTP client and installs an editor-action
 * listener. When the keyboard's search action fires with non-empty text, the listener stores the
 * text in key_str, switches the state view to loading and calls _getData. _getData posts that text
 * with the user id, auth code and version code. Its callback fills the list, shows the no-result
 * image, shows a toast or switches to the error state, depending on the response.
 */
package com.gx.lyf.ui.activity.connection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.R;
import com.gx.lyf.adapter.SearchFriendAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.SearchFriendModel;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 功能：查询好友.
 */
public class SearchFriendActivity extends AppCompatActivity {
    @BindView(R.id.et_connection_search)
    EditText etConnectionSearch;
    @BindView(R.id.lv_new)
    ListView lvNew;
    /**
     * Set only inside the success callback, once for each parsed result list. It records whether
     * that list has any entry with is_friend equal to 1.
     */
    private boolean flag = false;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    private KJHttp mKJHttp;
    /**
     * The most recently submitted search text. _getData reads it when it builds the request, so it
     * must be assigned before _getData is called.
     */
    private String key_str;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        // Binding must come before initData, because initData calls setOnEditorActionListener on
        // etConnectionSearch, which is still null until ButterKnife assigns it.
        ButterKnife.bind(this);
        initData();
        // Starts on the content state so the list and the no-result image are what the user sees
        // before any search.
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // getView(VIEW_STATE_EMPTY) is the empty-state view. Its invite text is set
        // INVISIBLE, not GONE, so it still takes up layout space.
        View view = stateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        view.findViewById(R.id.tv_empty_yaoqing).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {

        mKJHttp = new KJHttp();

        etConnectionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; any other action code returns false so the
                // editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    key_str = etConnectionSearch.getText().toString();
                    // The length check does not trim, so input of a single space has length 1 and
                    // still sends a request.
                    if (key_str.length() > 0) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        _getData();
                    } else {
                        MyToast.show(SearchFriendActivity.this, "请输入昵称、id或手机号");
                        // Returning true consumes the empty search, so the action goes no further
                        // after the toast.
                        return true;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Builds form parameters from the logged-in user and key_str and posts them to the
     * search-friend endpoint; every outcome is handled in the callback below.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("key", key_str);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.post(LYF_API.getSearchFriend, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Leaving the loading state first means the spinner also goes away when the status
                // is not 1 and only a toast follows.
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 is the only branch that touches the list; any other status shows the
                // server's msg and leaves the previous list and image as they were.
                if (resultData.getStatus() == 1) {
                    //解析数据
                    List<SearchFriendModel.ResultBean> datas = JSON.parseArray(resultData.getResult(), SearchFriendModel.ResultBean.class);
                    // When the result cannot be parsed into a list, only the no-result image is
                    // shown and the list keeps its previous adapter.
                    if (datas == null) {
                        ivNo.setVisibility(View.VISIBLE);
                    } else {
                        SearchFriendAdapter adapter = new SearchFriendAdapter(SearchFriendActivity.this, datas, R.layout.item_add_friend);
                        // flag starts false for every search and turns true when this search finds
                        // an entry with is_friend == 1.
                        flag = false;
                        for (int i = 0; i < datas.size(); i++) {
                            int isFriend = datas.get(i).getIs_friend();
                            if (1 == isFriend) {
                                flag = true;
                            }
                        }
                        // Example: is_friend values [0, 1] set flag, so the whole list, including
                        // the 0 entry, is shown. Values [0, 0] or an empty list leave flag false,
                        // so the list is cleared and the no-result image is shown.
                        if (flag) {
                            lvNew.setAdapter(adapter);
                            ivNo.setVisibility(View.GONE);
                        } else {
                            lvNew.setAdapter(null);
                            ivNo.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    MyToast.show(SearchFriendActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request moves to the error state without changing the list or the
                // no-result image.
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
