/*
 * Shows the signed-in user's friends as a list grouped by initial letter, with a letter side bar,
 * a search box and a header row of shortcut buttons, and shows a login prompt instead when no one
 * is signed in. _getData checks login and fetches the list. On success, getData gives each friend
 * an initial letter, sortData sorts the list and inserts section headers into datas, and the
 * result is copied into filterDatas, which the adapter displays. Typing in the header's search box
 * refills filterDatas from datas. EventBus events trigger reloads, badge updates and clearing on
 * logout, and the registration made while inflating is dropped in onDestroy.
 */
package com.gx.lyf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.R;
import com.gx.lyf.adapter.FriendAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.event.GetFriendCountBean;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.rongim.MyUserInfoProvider;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.connection.AddFriendActivity;
import com.gx.lyf.ui.activity.connection.FriendDetailActivity;
import com.gx.lyf.ui.activity.connection.PublicServerActivity;
import com.gx.lyf.ui.view.BadgeView;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.ui.view.SideBar;
import com.gx.lyf.utils.PinyinComparator;
import com.gx.lyf.utils.PinyinUtils;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.gx.lyf.utils.WindowUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/********************************************
 * 功能描述：好友界面
 *********************************************/
public class FriendFragment extends BaseSupportFragment implements TextWatcher {
    /**
     * datas holds the sorted list including inserted header entries; filterDatas is the list the
     * adapter is built on and the one item clicks index into, so both are refilled together after
     * each load.
     */
    private List<Peocircle> datas, filterDatas;
    private FriendAdapter adapter;

    @BindView(R.id.PinnedSectionListView)
    PinnedSectionListView listview;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.no_login_view)
    View no_login_view;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;

    /**
     * These views live in the list header, not in the fragment layout, so they are looked up by
     * hand and their clicks routed to widgetClick.
     */
    private View headView, btnNew, btnGroup, btnServer;
    private EditText editText;

    private KJHttp mKJHttp;
    private BadgeView numView;
    private String msgCount;
    int page = 1;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.frgament_friends, container, false);
        HomeChagreFragment.ctrl_message = 1;
        headView = View.inflate(getActivity(), R.layout.head_friend, null);
        btnNew = headView.findViewById(R.id.head_friend_new);
        btnGroup = headView.findViewById(R.id.head_friend_group);
        btnServer = headView.findViewById(R.id.head_publicserver);
        editText = (EditText) headView.findViewById(R.id.edit_friend);
        numView = (BadgeView) headView.findViewById(R.id.badgeView);
        // Pairs with the unregister in onDestroy; the onEvent methods below are the handlers.
        EventBus.getDefault().register(this);
        numView.hide();
        return view;
    }

    @Override
    protected void initData() {
        // Created before any load so the adapter, the search filter and item clicks always have a
        // list to work on, even before the first response.
        filterDatas = new ArrayList();
        mKJHttp = new KJHttp();
    }

    @Override
    protected void initWidget(View parentView) {
        ButterKnife.bind(this, parentView);
        btnGroup.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnServer.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                if (adapter != null) {
                    // Maps the touched letter to the first row with that initial; -1 means no
                    // friend starts with it, so the list does not move.
                    int position = getPositionForSelection(s.charAt(0));

                    if (position != -1) {
                        // Adding the header count shifts a data index past the list header, e.g.
                        // data index 3 becomes list row 4 with one header.
                        listview.smoothScrollToPositionFromTop(position + listview.getHeaderViewsCount(), 0);
                    }
                }
            }
        });
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Pull-to-refresh empties the shown rows and reloads; until the first load has built an
        // adapter, pulling does nothing.
        Common.refresh(getActivity(), refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {
                if (adapter != null) {
                    adapter.getDatas().clear();
                    adapter.notifyDataSetChanged();
                    _getData();
                }
            }
        });

        // Passing false makes the header non-selectable, which is why the item listener can treat
        // position 0 as the header.
        listview.addHeaderView(headView, null, false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                // position 0 is the list header
                String friend_id = filterDatas.get(i - 1).getFriend_id();
                intent.putExtra("friend_id",friend_id);
                // Section headers built in sortData never set a friend id, so tapping a letter
                // heading opens nothing.
                if (friend_id != null){
                    startActivity(intent);
                }
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard as soon as the list is touched; returning false still lets
                // the list scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    WindowUtils.closeInputMethod(getActivity().getApplicationContext(), getActivity());
                }
                return false;
            }
        });
        editText.addTextChangedListener(this);

        msgCount = getArguments().getString("msg");
        // The badge shows the "msg" argument as given; a null value or "0" keeps it hidden.
        if ("0".equals(msgCount) || numView == null || msgCount == null) {
            numView.hide();
        } else {
            numView.setText(msgCount);
            numView.show();
        }
        _getData();

        // Two lookups by fixed id whose results are cached under those ids, independent of the
        // friend list.
        getOrderInfo("lyf_6");
        getOrderInfo("lyf_7");
    }

    @Override
    protected void widgetClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.head_friend_new:
                intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.head_friend_group:
                startGroup();
                break;
            case R.id.head_publicserver:
                intent = new Intent(getActivity(), PublicServerActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.go_login_btn)
    void go_login_btn() {
        User.CkLogin(getActivity(), getActivity(), 10);
    }


    /**
     * Clears the rows, shows the refresh indicator and reloads; if the layout is still refreshing
     * when the response arrives, the existing adapter is updated rather than replaced.
     */
    public void onEvent(RefreshFriendBean bean) {
        if (adapter != null) {
            adapter.getDatas().clear();
        }
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        refreshView.autoRefresh();
        _getData();
    }

    /**
     * Shows the pushed count on the header badge; "0" hides it.
     */
    public void onEvent(GetFriendCountBean bean) {

        if ("0".equals(bean.count) || numView == null) {
            numView.hide();
        } else {
            numView.setText(bean.count);
            numView.show();
        }

    }

    /**
     * On logout every held list is emptied and checkLogin shows the login prompt; any other
     * NoLoginBean reloads, and the reload re-checks login itself.
     */
    public void onEvent(NoLoginBean bean) {
        if (bean.isOutLogin) {
            //清空数据
            if (adapter != null) {
                adapter.getDatas().clear();
                filterDatas.clear();
                if (datas != null) {
                    datas.clear();
                }
            }
            checkLogin();
        } else {
            _getData();
        }
    }

    private void startGroup() {
        // Opens the IM conversation list only when a RongIM instance exists, switching on attached
        // user info first and passing false for the private conversation type.
        if (RongIM.getInstance() != null) {
            Map<String, Boolean> map = new HashMap<>();
            map.put(Conversation.ConversationType.PRIVATE.getName(), false);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().startConversationList(getActivity(), map);
        }
    }


    /**
     * Returns whether a user is signed in and sets the view to match. Signed out clears the rows,
     * shows the prompt and hides the side bar; signed in only hides the prompt, and the side bar
     * is shown again only after a non-empty list loads.
     */
    private boolean checkLogin() {
        boolean isLogin = false;
        if (!User.IsLogin(getActivity())) {
            if (adapter != null) {
                adapter.getDatas().clear();
                adapter.notifyDataSetChanged();
            }
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            no_login_view.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            no_login_view.setVisibility(View.GONE);
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * Fetches only when signed in. On status 1 the raw result is cached under "UserInfo" before
     * the IM user-info provider is registered, then the list is rebuilt. Any other status, or a
     * failure, shows the error state; onFinish ends the refresh indicator in every case.
     */
    private void _getData() {
        if (checkLogin()) {
            HttpParams params = new HttpParams();
            String code = User.getAuthCode(getActivity());
            String id = User.getUserId(getActivity());
            params.put("auth_code", code);
            params.put("user_id", id);
            params.put("versionCode", SystemUtils.getVersionCode(getActivity()));
            mKJHttp.get(LYF_API.getFriendList, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);

                    if (resultData.getStatus() == 1) {

                        SpUtils.putString(getActivity(),"UserInfo",resultData.getResult());
                        setUserInfoCallBack();
                        List<Peocircle> data = JSON.parseArray(resultData.getResult(), Peocircle.class);

                        // A refresh can only start once an adapter exists, so this branch updates
                        // it in place instead of creating a new one.
                        if (refreshView.isRefreshing()) {
                            refreshView.refreshComplete();
                            datas = getData(data);
                            sortData();
                            filterDatas.clear();
                            filterDatas.addAll(datas);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged(datas);
                            }
                        } else {
                            // The first load with no friends gets an empty adapter, also backed
                            // by filterDatas.
                            if (adapter == null && data.size() <= 0) {
                                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                // With no friends, filterDatas stays empty and the side bar stays
                                // hidden.
                                adapter = new FriendAdapter(getActivity(), filterDatas, R.layout.item_friend_char, R.layout.item_friend_people);
                                listview.setAdapter(adapter);
                            } else {
                                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                sideBar.setVisibility(View.VISIBLE);
                                datas = getData(data);
                                sortData();
                                filterDatas.clear();
                                filterDatas.addAll(datas);
                                // Each non-refresh load replaces the adapter, again backed by
                                // filterDatas.
                                adapter = new FriendAdapter(getActivity(), filterDatas, R.layout.item_friend_char, R.layout.item_friend_people);
                                listview.setAdapter(adapter);
                            }
                        }

                    } else {
                        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        MyToast.show(getActivity(), resultData.getMsg());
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
                    refreshView.refreshComplete();
                }
            });
        }
    }


    /**
     * Gives each friend a section letter from the remark. A null remark gives "#". Otherwise the
     * remark's pinyin is stored and its first character is uppercased: pinyin "li" gives "L",
     * while a first character outside A to Z, such as a digit, gives "#". The same objects are
     * returned in a new list in the same order.
     */
    private List<Peocircle> getData(List<Peocircle> data) {
        List<Peocircle> listarray = new ArrayList<Peocircle>();
        Peocircle person = null;
        for (int i = 0; i < data.size(); i++) {
            person = data.get(i);
            if (person.getRemark() == null) {
                person.setFirstPinYin("#");
                listarray.add(person);
            } else {
                String pinyin = PinyinUtils.getPingYin(person.getRemark());
                String Fpinyin = pinyin.substring(0, 1).toUpperCase();

                person.setPinYin(pinyin);
                if (Fpinyin.matches("[A-Z]")) {
                    person.setFirstPinYin(Fpinyin);
                } else {
                    person.setFirstPinYin("#");
                }

                listarray.add(person);
            }
        }
        return listarray;
    }

    /**
     * 对listview中的ListData的元素按首字母排序
     */
    private void sortData() {
        // Sorting puts equal letters next to each other, which the header insertion below depends
        // on.
        Collections.sort(datas, new PinyinComparator());

        // insert a section header before the first entry of each letter
        for (int i = 0; i < datas.size(); i++) {
            // Example: sorted [A1, A2, B1]. At i=0, A1 is the first "A", so a header goes in at 0:
            // [hA, A1, A2, B1]. At i=1 and i=2 the first "A" is now the header at 0, so nothing is
            // added. At i=3, B1 is the first "B", giving [hA, A1, A2, hB, B1], and at i=4 the
            // first "B" is the header at 3. Each letter gets one header, and the size is re-read
            // on every pass.
            Peocircle peo = datas.get(i);
            int selection = peo.getFirstPinYin().charAt(0);
            int positionForSelection = getPositionForSelection(selection);
            if (i == positionForSelection) {
                Peocircle bean = new Peocircle();
                bean.setFirstPinYin(peo.getFirstPinYin());
                bean.setHeader(true);
                datas.add(i, bean);
            }
        }
    }

    /**
     * 据字母的首字母的ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSelection(int selection) {
        // A linear scan comparing each entry's uppercased first letter with the given character
        // code. Once sortData has run, it finds the header entry of a group before the entry's
        // friends, and it returns -1 when nothing matches.
        for (int i = 0; i < datas.size(); i++) {
            String Fpinyin = datas.get(i).getFirstPinYin();
            char first = Fpinyin.toUpperCase().charAt(0);
            if (first == selection) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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
        // Refills filterDatas in place, the list the adapter was built with. An empty query passes
        // datas back through changeDatas; otherwise only entries whose remark contains the text,
        // compared case-sensitively, are kept, and a null remark never matches.
        if (filterDatas != null) {
            filterDatas.clear();

            if (datas == null || s.toString().equals("")) {
                adapter.changeDatas(datas);
            } else {
                for (Peocircle bean : datas) {
                    String name = bean.getRemark();
                    if (name != null && name.contains(s.toString())) {
                        filterDatas.add(bean);
                    }
                }
                adapter.notifyDataSetChanged(filterDatas);
            }
        }
    }

    private void setUserInfoCallBack() {
        // Runs after each successful list load, right after the "UserInfo" cache is written.
        RongIM.setUserInfoProvider(new MyUserInfoProvider(getActivity()), true);
    }

    /**
     * Fetches one record by id and stores its raw result under that same id in SpUtils; failures
     * are ignored.
     */
    private void getOrderInfo(final String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        mKJHttp.get(LYF_API.getSingleUserInfo, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                SpUtils.putString(getContext(), id, resultData.getResult());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

}
