/*
 * Reuses the friend-search layout to show a list backed by filterData, with a friend list read
 * from the Intent extra "data" kept in sourceData. setRootView sets the layout, binds the views,
 * shows the content state and hides the empty-state invite text. initData creates filterData and
 * reads sourceData. initWidget attaches an AddFriendAdapter over filterData and registers the
 * activity as the search box's TextWatcher, so initData has to run before initWidget or the
 * adapter receives null. The three watcher callbacks each log their event name under the tag
 * "tag".
 */
package com.gx.lyf.ui.activity.connection;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.AddFriendAdapter;
import com.gx.lyf.model.AddFriendModel;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

public class SearchHaveFriendActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.lv_new)
    ListView lvNew;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    private ArrayList<AddFriendModel.ResultBean> sourceData;
    private ArrayList<AddFriendModel.ResultBean> filterData;
    private AddFriendAdapter adapter;
    @BindView(R.id.et_connection_search)
    EditText editText;

    @Override
    public void setRootView() {
        // The layout must be set before ButterKnife.bind so the annotated ids can be found.
        setContentView(R.layout.activity_search_friend);
        super.setRootView();
        ButterKnife.bind(this);
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        View view = stateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        view.findViewById(R.id.tv_empty_yaoqing).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        filterData = new ArrayList<>();
        // getSerializableExtra returns null when the extra is absent. An extra that is not an
        // ArrayList fails this cast with a ClassCastException.
        sourceData = (ArrayList<AddFriendModel.ResultBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initWidget() {
        adapter = new AddFriendAdapter(this,filterData, R.layout.item_add_friend);
        lvNew.setAdapter(adapter);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("tag","beforeTextChanged");

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("tag","onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("tag","afterTextChanged");
    }
}
