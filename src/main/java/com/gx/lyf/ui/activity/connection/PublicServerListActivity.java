/*
 * Searches RongIM public services with the exact text in the search box and lists the results
 * through a PublicServerAdapter; a long-press drops a row from the shown result. onCreate
 * registers on the EventBus, wires the action bar and listeners, and runs a first search with the
 * box's current text. Every edit starts a new search and, while a result is held, immediately
 * rebuilds the adapter from that result. mpublicServiceProfileList holds the latest result with
 * rows and is shared by the adapter, the long-press handler and the event handler.
 */
package com.gx.lyf.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.AddFriendAdapter;
import com.gx.lyf.adapter.PublicServerAdapter;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.AddFriendModel;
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

/**
 * 添加公众号
 */
public class PublicServerListActivity extends BaseActivity implements TextWatcher {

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
    private List<AddFriendModel.ResultBean> sourceDatas;
    private List<AddFriendModel.ResultBean> filterDatas;
    int success_color;
    @BindView(R.id.et_connection_search)
    EditText edit;//过滤搜索关键字
    private String invite_id;

    private LayoutInflater inflater;
    private View heade_view;
    private ImageView imgRight;
    /**
     * Set only when a search returns at least one row; deletes and RefreshFriendBean events remove
     * rows from its data list directly.
     */
    PublicServiceProfileList mpublicServiceProfileList;
    /**
     * Replaced on each search that returns rows, and on edits while a result is held.
     */
    PublicServerAdapter publicServerAdapter;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_connection_new_friend);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        filterDatas = new ArrayList<>();
        setActionBar();
        initListener();
        getData();


    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvRight = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        imgRight = (ImageView) actionBar.findViewById(R.id.img3);

        initActionBar(actionBar);
        title.setText("添加公众号");
        tvRight.setText("");


    }


    private void initListener() {
        imgBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        edit.addTextChangedListener(this);

        // Same keyboard-closing touch handling as in PublicServerActivity; returning false keeps
        // scrolling working.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //关闭软键盘
                    WindowUtils.closeInputMethod(getApplicationContext(), PublicServerListActivity.this);
                }
                return false;
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // position indexes the shown search result.
                String invId = mpublicServiceProfileList.getPublicServiceData().get(position).getTargetId();
                _closeTip(position, invId);
                return false;
            }
        });
    }


    /**
     * 删除确认
     *
     * @param position
     * @param invId
     */
    private void _closeTip(final int position, final String invId) {
        // Asks for confirmation; only the second button removes the row from the shown result and
        // redraws. Nothing is sent to a server.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.isTitleShow(false).content("确定要删除吗？").btnText("取消", "确定").show();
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
                        // This changes the held result itself, so a later rebuild in
                        // afterTextChanged starts from the reduced list.
                        mpublicServiceProfileList.getPublicServiceData().remove(position);
                        publicServerAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * An empty data list shows the empty view, and a null result or null list shows it with the
     * empty_data image. Neither clears mpublicServiceProfileList, so the earlier result stays
     * held. Errors are ignored and leave the view state unchanged. Typing three characters fires
     * three searches, each with the text at that moment.
     */
    private void getData() {
        RongIM.getInstance().searchPublicService(RongIMClient.SearchType.EXACT, edit.getText().toString(), new RongIMClient.ResultCallback<PublicServiceProfileList>() {
            @Override
            public void onSuccess(PublicServiceProfileList publicServiceProfileList) {
                //有数据有页面，没数据没页面

                if (publicServiceProfileList != null && publicServiceProfileList.getPublicServiceData() != null && publicServiceProfileList.getPublicServiceData().size() <= 0) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else if (publicServiceProfileList == null || publicServiceProfileList.getPublicServiceData() == null) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                    ImageView emptyImage = (ImageView) stateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.imageView2);
                    emptyImage.setImageResource(R.mipmap.empty_data);
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    mpublicServiceProfileList = publicServiceProfileList;
                    publicServerAdapter = new PublicServerAdapter(PublicServerListActivity.this,PublicServerListActivity.this,mpublicServiceProfileList);
                    listview.setAdapter(publicServerAdapter);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        // img1 closes the screen; the img3 branch opens AddNewFriendActivity.
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.img3) {
            Intent intent = new Intent(this, AddNewFriendActivity.class);
            startActivity(intent);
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
        // If the search answers through its callback after this method returns, the adapter built
        // below comes from the previous result, and the callback then replaces it.
        getData();
        if (mpublicServiceProfileList != null && mpublicServiceProfileList.getPublicServiceData().size()>0){
            publicServerAdapter = new PublicServerAdapter(PublicServerListActivity.this,PublicServerListActivity.this,mpublicServiceProfileList);
            listview.setAdapter(publicServerAdapter);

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
     * Clears the held result's rows and redraws, but starts no new search, so the list stays empty
     * until the next edit. An adapter only exists once mpublicServiceProfileList is set, so the
     * check also guards the dereference.
     */
    public void onEvent(RefreshFriendBean bean) {
        if (publicServerAdapter != null) {
            mpublicServiceProfileList.getPublicServiceData().clear();
            publicServerAdapter.notifyDataSetChanged();
        }
    }


}
