/*
 * Shows the logged-in user's contacts as an alphabetical list split into sections, with a letter
 * side bar, two search boxes and four shortcut buttons at the top, all loaded from the server in
 * one request. _getData does the loading. It runs from the first widget setup, pull-to-refresh,
 * the error reload button, the login button and EventBus events. On success it fills both copies
 * of the shortcut header, then does one of three things: it refills the existing adapter during a
 * pull-to-refresh, builds a new adapter, or shows the empty state. Rows pass through getData,
 * which sets first letters, and sortData, which inserts section rows, into datas; filterDatas is
 * the list the adapter holds and the list that clicks index into. Typing in either search box
 * rebuilds filterDatas from datas, and the EventBus registration made when the view is inflated is
 * removed in onDestroy.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.adapter.ContactsAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.event.RefreshContactsBean;
import com.gx.lyf.model.ContactsModel;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.rongim.MyUserInfoProvider;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.connection.ConnectionDetailActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.ui.view.SideBar;
import com.gx.lyf.utils.ContactsPinyinComparator;
import com.gx.lyf.utils.PinyinUtils;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 通讯录
 */
public class ContactsFragment extends BaseSupportFragment implements AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.PinnedSectionListView)
    PinnedSectionListView listview;
    /**
     * Created by _getData on a first load and set to null on logout, so null means no list has
     * been built yet; several methods skip their work while it is null.
     */
    private ContactsAdapter adapter;
    List<Peocircle> mList = new ArrayList<>();
    @BindView(R.id.sidebar)
    SideBar sideBar;
    KJHttp mKJHttp;
    @BindView(R.id.no_login_view) View no_login_view;
    @BindView(R.id.multiStateView) MultiStateView mMultiStateView;//刷新的
    @BindView(R.id.ptrFrameLayout) PtrFrameLayout mPtrFrameLayout;//刷新的
    /**
     * page is only ever set to 1 and size is 10000, so the whole contact list is requested in a
     * single response.
     */
    int page = 1;
    int size = 10000;
    private TextView tvNoPeople;
    boolean is = false;
    private View headView;
    private View emptyHeadView;
    private EditText editText;
    private EditText editTextempty;
    RelativeLayout phb;
    private View btnNew;
    private View btnPhb;
    private View btnGroup;
    private View btn_newpeople;
    private ImageView ivph;
    private TextView tvph;
    private ImageView ivzx;
    private TextView tvzx;
    private ImageView ivst;
    private TextView tvst;
    private String token;
    /**
     * Every contact after getData and sortData, including the inserted section rows; the search
     * filter reads from it and getPositionForSelection scans it.
     */
    private List<ContactsModel.ResultBean.CircleBean> datas;
    /**
     * The same list instance is handed to the adapter's constructor, so it is refilled in place
     * rather than replaced; onItemClick reads rows from it.
     */
    private List<ContactsModel.ResultBean.CircleBean> filterDatas;
    private View btnemptyNew;
    private View btnemptyPhb;
    private View btnemptyGroup;
    private View btn_empty_newpeople;
    private ImageView ivemptyph;
    private TextView tvemptyph;
    private ImageView ivemptyzx;
    private TextView tvemptyzx;
    private ImageView ivemptyst;
    private TextView tvemptyst;
    private ImageView img_friend_newpeople;
    private TextView tv_xsjc_newpeople;
    private ImageView img_friend_newpeople_empty;
    private TextView tv_xsjc_newpeople_empty;
    Context mContext;

    @Override protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Registers only when not already registered, because this can run again when the view is
        // recreated, and the fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册事件
            EventBus.getDefault().register(this);
        }

        // head_contacts is inflated twice: headView becomes the list header and emptyHeadView goes
        // inside the empty-state container, because one View can have only one parent.
        headView = View.inflate(getContext(), R.layout.head_contacts, null);
        editText = (EditText) headView.findViewById(R.id.edit_friend);
        btnNew = headView.findViewById(R.id.head_friend_new);
        btnPhb = headView.findViewById(R.id.head_friend_phb);
        btnGroup = headView.findViewById(R.id.head_friend_group);
        btn_newpeople = headView.findViewById(R.id.head_friend_newpeople);
        ivph = (ImageView) headView.findViewById(R.id.img_friend_phb);
        tvph = (TextView) headView.findViewById(R.id.tv_phb);
        ivzx = (ImageView) headView.findViewById(R.id.img_friend_icon);
        tvzx = (TextView) headView.findViewById(R.id.tv_rmzx);
        ivst = (ImageView) headView.findViewById(R.id.img_friend_group);
        tvst = (TextView) headView.findViewById(R.id.tv_rmql);
        img_friend_newpeople = (ImageView) headView.findViewById(R.id.img_friend_newpeople);
        tv_xsjc_newpeople = (TextView) headView.findViewById(R.id.tv_xsjc_newpeople);

        emptyHeadView = View.inflate(getContext(), R.layout.head_contacts, null);
        editTextempty=(EditText) emptyHeadView.findViewById(R.id.edit_friend) ;
        btnemptyNew=emptyHeadView.findViewById(R.id.head_friend_new);
        btnemptyPhb=emptyHeadView.findViewById(R.id.head_friend_phb);
        btnemptyGroup=emptyHeadView.findViewById(R.id.head_friend_group);
        btn_empty_newpeople=emptyHeadView.findViewById(R.id.head_friend_newpeople);
        ivemptyph=(ImageView) emptyHeadView.findViewById(R.id.img_friend_phb);
        tvemptyph=(TextView) emptyHeadView.findViewById(R.id.tv_phb);
        ivemptyzx=(ImageView) emptyHeadView.findViewById(R.id.img_friend_icon);
        tvemptyzx=(TextView) emptyHeadView.findViewById(R.id.tv_rmzx);
        ivemptyst=(ImageView) emptyHeadView.findViewById(R.id.img_friend_group);
        tvemptyst=(TextView) emptyHeadView.findViewById(R.id.tv_rmql);
        img_friend_newpeople_empty = (ImageView) emptyHeadView.findViewById(R.id.img_friend_newpeople);
        tv_xsjc_newpeople_empty = (TextView) emptyHeadView.findViewById(R.id.tv_xsjc_newpeople);


        return inflater.inflate(R.layout.fragment_contacts_mian, container, false);
    }

    @Override protected void initData() {
        super.initData();
        mContext = getActivity();
        mKJHttp = new KJHttp();
        // Created here so it exists before afterTextChanged or a response handler touches it; it
        // is only cleared and refilled afterwards, which keeps the adapter's reference to it
        // valid.
        filterDatas = new ArrayList<>();

    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binding must come first, because the listeners below use the bound listview, sideBar,
        // MultiStateView and PtrFrameLayout.
        ButterKnife.bind(this, parentView);
        listview.setOnItemClickListener(this);
        editText.addTextChangedListener(this);
        editTextempty.addTextChangedListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // Finds the first row whose section letter matches the touched letter; after
                    // sortData that row is the section's header row.
                    int position = getPositionForSelection(s.charAt(0));
                    if (position != -1) {
                        // The offset skips the list header: a section row at index 3 in datas
                        // scrolls to list position 4 while headView is attached.
                        listview.smoothScrollToPositionFromTop(position + listview.getHeaderViewsCount(), 0);
                    }
                }
            }
        });


        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override public void refresh() {
                // Resets to the first page before reloading; there are no rows to clear before
                // a first load has built the adapter.
                if (adapter != null) adapter.notifyDataSetChanged(null);
                page = 1;
                _getData();
            }
        });
        // Starts in the loading state; initRefresh then shows the login prompt if the user is
        // logged out, and only a logged-in user sends the first request.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        initRefresh();
        // 判断是否登入
        if (User.IsLogin(mContext)) {
            _getData();
        }
        //reload
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The error-state retry shows loading again and repeats the full request.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                _getData();
            }
        });
        tvNoPeople = (TextView) mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.desc);
        tvNoPeople.setText("暂时没有人脉");
        //邀请好友
        mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_empty_yaoqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills LYF_API.inviteWay through String.format with the user id first and the
                // auth code second.
                String id = User.getUserId(getActivity());
                String code = User.getAuthCode(getActivity());
                String url = String.format(LYF_API.inviteWay, id, code);
                Common.openWebUrl(getActivity(), url);
            }
        });
    }

    public void initRefresh() {
        _ckLogin();
    }

    /**
     * Returns the login state and brings the UI in line with it: when logged out it clears loaded
     * rows and shows the content state with no_login_view on top; when logged in it hides that
     * view. _getData uses the return value as its gate.
     */
    private boolean _ckLogin() {
        if (!User.IsLogin(mContext)) {
            if (adapter != null) {
                adapter.getDatas().clear();
            }
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            no_login_view.setVisibility(View.VISIBLE);
            return false;
        } else {
            no_login_view.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Public reload that does nothing until a first load has built the adapter; after that it
     * behaves like the RefreshContactsBean handler.
     */
    public void refreshdata() {
        if (adapter != null) {
            adapter.getDatas().clear();
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mPtrFrameLayout.autoRefresh();
            if (!mPtrFrameLayout.isRefreshing()) _getData();
        }
    }

    //EventBus 接收刷新人脉的通知
    public void onEvent(RefreshContactsBean bean) {
        // Delivered by EventBus through the onEvent method name; clears rows and reloads with the
        // pull-to-refresh indicator showing. autoRefresh's callback already sends the request
        // unless a refresh was under way.
        if (adapter != null) {
            adapter.getDatas().clear();
        }
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mPtrFrameLayout.autoRefresh();
        if (!mPtrFrameLayout.isRefreshing()) _getData();
    }

    public void onEvent(NoLoginBean bean) {
        // On logout the adapter is dropped and both lists are cleared, so the next successful load
        // takes the first-load branch and builds a fresh adapter; any other NoLoginBean reloads.
        if (bean.isOutLogin) {
            if (adapter != null) {
                adapter.getDatas().clear();
                adapter=null;
                datas.clear();
                filterDatas.clear();
            }
            _ckLogin();
        } else {
            _getData();
        }
    }

    //获取人脉数据
    public void _getData() {
        // The request goes out only when the user is logged in; otherwise _ckLogin has already
        // shown the login prompt.
        if (_ckLogin()) {
            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("page", page);
            params.put("size", size);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            // onFinish closes the pull-to-refresh indicator after either outcome, success or
            // failure.
            mKJHttp.get(LYF_API.getPeocircle, params, new HttpCallBack() {
                @Override public void onSuccess(String t) {
                    super.onSuccess(t);

                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    // Status 1 is the only success value; any other status shows the error state
                    // with the server's message.
                    if (resultData.getStatus() == 1) {

                        ContactsModel.ResultBean data = JSON.parseObject(resultData.getResult(), ContactsModel.ResultBean.class);
                        final List<ContactsModel.ResultBean.CircleBean> datasCorcles = data.getCircle();
                        List<ContactsModel.ResultBean.HeadBean> datasHead = data.getHead();
                        //给headView赋值
                        Glide.with(getContext()).load(datasHead.get(0).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivph);
                        tvph.setText(datasHead.get(0).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(1).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivzx);
                        tvzx.setText(datasHead.get(1).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(2).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivst);
                        tvst.setText(datasHead.get(2).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(3).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(img_friend_newpeople);
                        tv_xsjc_newpeople.setText(datasHead.get(3).getCircle_name());
                        final String phurl = datasHead.get(0).getCircle_url();
                        String zxurl = datasHead.get(1).getCircle_url();
                        final String sturl = datasHead.get(2).getCircle_url();
                        final String new_peopleurl = datasHead.get(3).getCircle_url();
                        // The raw result JSON is stored under CorclesInfo before the Rong user
                        // info provider is set up.
                        SpUtils.putString(getActivity(), "CorclesInfo", resultData.getResult());

                        //设置融云用户信息提供者
                        setUserInfoCallBack();

                        // Slots 0, 2 and 3 get a listener that opens their URL only when the URL
                        // is non-empty, and a listener set by an earlier response stays in place;
                        // the head_friend_new button always opens Common.openKf.
                        if (!"".equals(phurl)) {
                            btnPhb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Common.openWebUrl(getActivity(), phurl);
                                }
                            });
                        }

                        btnNew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Common.openKf(mContext);
                            }
                        });

                        if (!"".equals(sturl)) {
                            btnGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Common.openWebUrl(getActivity(), sturl);
                                }
                            });
                        }

                        if (!"".equals(new_peopleurl)) {
                            btn_newpeople.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common.openWebUrl(getActivity(), new_peopleurl);
                                }
                            });
                        }

                        //给emptyView赋值
                        Glide.with(getContext()).load(datasHead.get(0).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivemptyph);
                        // The empty-state copy gets the same four entries and the same listener
                        // rules, because it stands in for headView whenever there are no contacts.
                        tvemptyph.setText(datasHead.get(0).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(1).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivemptyzx);
                        tvemptyzx.setText(datasHead.get(1).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(2).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(ivemptyst);
                        tvemptyst.setText(datasHead.get(2).getCircle_name());
                        Glide.with(getContext()).load(datasHead.get(3).getCircle_img()).centerCrop().error(R.mipmap.ic_avatar).into(img_friend_newpeople_empty);
                        tv_xsjc_newpeople_empty.setText(datasHead.get(3).getCircle_name());
                        final String emptyphurl = datasHead.get(0).getCircle_url();
                        String emptyzxurl = datasHead.get(1).getCircle_url();
                        final String emptysturl = datasHead.get(2).getCircle_url();
                        final String empty_new_peopleurl = datasHead.get(3).getCircle_url();

                        if (!"".equals(emptyphurl)) {
                            btnemptyPhb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common.openWebUrl(getActivity(), emptyphurl);
                                }
                            });
                        }

                        btnemptyNew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Common.openKf(mContext);
                            }
                        });


                        if (!"".equals(emptysturl)) {
                            btnemptyGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Common.openWebUrl(getActivity(), emptysturl);
                                }
                            });
                        }

                        if (!"".equals(empty_new_peopleurl)) {
                            btn_empty_newpeople.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common.openWebUrl(getActivity(), empty_new_peopleurl);
                                }
                            });
                        }

                        // Pull-to-refresh path: reuses the existing adapter and refills
                        // filterDatas in place; without an adapter from an earlier load the
                        // first-load path runs.
                        if (mPtrFrameLayout.isRefreshing() && adapter != null) {
                            // Also called by onFinish; here it closes the indicator before the
                            // rows are rebuilt.
                            mPtrFrameLayout.refreshComplete();
                            // Rebuilds datas with first letters and section rows, then copies it
                            // into filterDatas, so the adapter shows every contact again even if
                            // search text remains.
                            datas = getData(data.getCircle());
                            sortData();
                            filterDatas.clear();
                            // 将datas放入fliterDatas(所有联系人信息)
                            filterDatas.addAll(datas);
                            adapter.notifyDataSetChanged(datas);
                        } else {
                            // Builds a new adapter on a first load that has contacts, and on any
                            // later load outside pull-to-refresh once an adapter exists, even if
                            // the contact list came back empty.
                            if (datasCorcles.size() > 0 || adapter != null) {
                                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                sideBar.setVisibility(View.VISIBLE);
                                datas = getData(datasCorcles);
                                sortData();
                                // 将datas放入fliterDatas(所有联系人信息)
                                filterDatas.clear();
                                filterDatas.addAll(datas);
                                adapter = new ContactsAdapter(getActivity(), filterDatas, R.layout.item_friend_char, R.layout.item_friend_people);
                                // The header count check stops headView being added twice across
                                // reloads; onItemClick's position-1 depends on exactly this one
                                // header.
                                if (listview.getHeaderViewsCount() == 0)
                                    listview.addHeaderView(headView, null, false);
                                listview.setAdapter(adapter);
                            } else {//没有人脉
                                // No contacts on a first load: the empty state takes over and
                                // emptyHeadView is placed in its fl_empty container, so the
                                // shortcuts can still be used.
                                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                tvNoPeople = (TextView) mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.desc);
                                RelativeLayout flempty=(RelativeLayout) mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.fl_empty);

                                // removeAllViews detaches emptyHeadView if an earlier empty state
                                // had added it, so the parent check passes and the view is added
                                // again; addView throws if the view still has a parent.
                                flempty.removeAllViews();
                                flempty.setVisibility(View.VISIBLE);
                                if (emptyHeadView.getParent() == null) {
                                    flempty.addView(emptyHeadView);
                                }

                                // INVISIBLE, not GONE, keeps the side bar's space in the layout.
                                sideBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }else{
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        MyToast.show(mContext,resultData.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // A network failure shows the error state, whose reload button retries the
                    // request.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

                @Override
                public void onFinish() {  super.onFinish();   mPtrFrameLayout.refreshComplete(); }
            });
        }

    }

    private void setUserInfoCallBack() {
        // The true argument asks RongIM to cache the user info that MyUserInfoProvider supplies.
        RongIM.setUserInfoProvider(new MyUserInfoProvider(getActivity()), true);
    }

    //用户未登录时回调
    @OnClick(R.id.go_login_btn) void go_login_btn() {
        // CkLogin is called with 10; the prompt is hidden and the list loaded here only when it
        // returns true.
        if (User.CkLogin(mContext, getActivity(), 10)) {
            _ckLogin();
            _getData();
        }
    }

    //汉字转换成拼音
    private List<ContactsModel.ResultBean.CircleBean> getData(List<ContactsModel.ResultBean.CircleBean> data) {
        // Sets each contact's pinyin and section letter on the bean itself and returns the same
        // beans in a new list in the same order; a null nickname gets "#" and no pinyin.
        List<ContactsModel.ResultBean.CircleBean> listarray = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ContactsModel.ResultBean.CircleBean person = data.get(i);
            if (person.getNickname() == null) {
                person.setFirstPinYin("#");
                listarray.add(person);
            }else {
                String pinyin = PinyinUtils.getPingYin(person.getNickname());
                // The first character of the pinyin, upper-cased, becomes the section letter only
                // if it is A to Z: pinyin "zhangsan" gives "Z", while a digit or symbol goes under
                // "#".
                String Fpinyin = pinyin.substring(0, 1).toUpperCase();
                person.setPinYin(pinyin);
                //正则表达式，判断首字母是否是英文字母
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
     * Sorts datas with ContactsPinyinComparator, then inserts a header bean before the first
     * contact of each letter. Inserting at i shifts that contact to i+1, where its letter's first
     * index is now the header, so no second header is added. Example: [A1, A2, B1] gets a header
     * at 0, giving [hA, A1, A2, B1]; at i=1 and i=2 the lookup finds 0, and at i=3 B1 finds
     * itself, giving [hA, A1, A2, hB, B1].
     */
    private void sortData() {
        Collections.sort(datas, new ContactsPinyinComparator());
        // datas.size() is read again on every pass, so the loop also visits rows inserted during
        // iteration.
        for (int i = 0; i < datas.size(); i++) {
            //如果i==0,第一个肯定是A,C,#等
            ContactsModel.ResultBean.CircleBean peo = datas.get(i);
            //拿到首字母
            int selection = peo.getFirstPinYin().charAt(0);
            //新集合中首字母相同的第一个条目的下标，没有相同的返回-1
            int positionForSelection = getPositionForSelection(selection);
            //如果返回的值相同说明为头部
            if (i == positionForSelection) {
                //下一个条目头字母不一样了，加头部       //加一个条目在当前条目
                ContactsModel.ResultBean.CircleBean bean = new ContactsModel.ResultBean.CircleBean();
                bean.setFirstPinYin(peo.getFirstPinYin());
                bean.setHeader(true);
                datas.add(i, bean);
            }
        }

    }

    /**
     * datas里面去寻找相应的位置
     */
    public int getPositionForSelection(int selection) {
        // Linear scan comparing the upper-cased first character of each row's section letter with
        // selection, a char code ('B' is 66). Returns the first matching index, or -1 when no row
        // has that letter; header rows count, so after sortData the match is the header.
        for (int i = 0; i < datas.size(); i++) {
            String Fpinyin = datas.get(i).getFirstPinYin();
            //由于条目里面有很多条目，需要获取到其中的每一个条目集合进行循环判断,取出拼音的首字母
            char first = Fpinyin.toUpperCase().charAt(0);
            //和其中的一个相同，就返回下标
            if (first == selection) {
                return i;
            }
        }
        return -1;
    }


    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for headView, which the ListView counts as position 0; the row is read
        // from filterDatas, the adapter's list, and a null or blank user id opens nothing.
        String friend_id = filterDatas.get(position-1).getUser_id();
        Log.d("print", "con_id" + friend_id);
        if (friend_id!=null && friend_id.trim().length()!=0){
            Intent intent = new Intent(getActivity(), ConnectionDetailActivity.class);
            intent.putExtra("friend_id", friend_id);
            startActivity(intent);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            //解除注册
            EventBus.getDefault().unregister(this);
        }
    }



    /*搜索框文字输入过程中触发*/
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rebuilds filterDatas from datas, keeping rows whose nickname contains the typed text as a
     * case-sensitive substring: "Li" keeps "Lily" but not "lily". Nothing happens until the
     * adapter exists.
     */
    @Override public void afterTextChanged(Editable s) {
        // 过滤前清空过滤后的数据（过滤后为fliterDatas）
        if(filterDatas !=null && adapter != null){
            filterDatas.clear();
            // 将所有联系人datas的数据中包含有文本框字符的人重新加入filterDatas
            if(datas !=null && !s.toString().equals("")){
                for (ContactsModel.ResultBean.CircleBean bean : datas){
                    String name = bean.getNickname();
                    if (name !=null && name.contains(s.toString())){
                        filterDatas.add(bean);
                    }
                }
                // 更新adapter中的数据（此时为过滤后的数据）
                adapter.notifyDataSetChanged(filterDatas);
            }
            // 文本框中内容为空白，使用adapter.changeDatas方法，而不是notifyDataSetChanged
            else {
                // Empty text shows the full datas through changeDatas.
                adapter.changeDatas(datas);
            }
        }
    }

}
