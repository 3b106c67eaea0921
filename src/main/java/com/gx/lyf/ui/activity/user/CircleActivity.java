/*
 * Shows the contacts of one user, chosen by the line_id extra, as a list grouped by the first
 * pinyin letter of each nickname. Letter header rows separate the groups, and a side bar jumps to
 * a letter. Each fetch turns the server list into people with initials, sorts it, inserts one
 * header per initial and sets a new adapter. Tapping a person whose count is not "0" opens another
 * CircleActivity for that person one level deeper, up to level 3. Sorting, header insertion,
 * side-bar lookup and the adapter all work on the shared datas list.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.FriendAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.ui.view.SideBar;
import com.gx.lyf.utils.PinyinComparator;
import com.gx.lyf.utils.PinyinUtils;
import com.gx.lyf.utils.SystemUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class CircleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.PinnedSectionListView)
    PinnedSectionListView listview;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.avatar)
    CircleImageView mCircleImageView;
    @BindView(R.id.title)
    TextView title;

    KJHttp mKJHttp;

    private List<Peocircle> datas = new ArrayList<>();
    private FriendAdapter adapter;
    String line_id;
    String nickname;
    String avatar;
    /**
     * Depth in the drill-down chain. A missing extra gives 0, and each opened child gets level +
     * 1.
     */
    int level;
    String token;
    boolean is = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circle);
        super.setRootView();
    }

    Context mContext = this;

    /**
     * Sent as the page parameter. Only refresh assigns it, and always to 1.
     */
    int page = 1;
    int page_size = 10;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        line_id = intent.getStringExtra("line_id");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");
        level = intent.getIntExtra("level", 0);
        token = intent.getStringExtra("token");
        mKJHttp = new KJHttp();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        title.setText(nickname + "的人脉");
        initToolbar(mToolbar);
        listview.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSelection(s.charAt(0));
                // -1 means no row has that initial, so the list stays where it is.
                if (position != -1) {
                    listview.smoothScrollToPositionFromTop(position, 0);
                }
            }
        });
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // adapter is null until the first successful fetch, so a refresh before then only
                // refetches.
                if (adapter != null) {
                    adapter.getDatas().clear();
                }
                page = 1;
                _getData();
            }
        });
        _getData();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        // Shows the default avatar image if loading the URL fails.
        Glide.with(mContext).load(avatar).error(R.mipmap.ic_avatar).centerCrop().into(mCircleImageView);
    }

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("line_id", line_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getCircleBYId, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    List<Peocircle> data = JSON.parseArray(resultData.getResult(), Peocircle.class);
                    // page_size is 10, so this first test is false. An empty result fails both
                    // tests and leaves the current list on screen, while onFinish still stops the
                    // refresh indicator.
                    if (data.size() <= 0 && page_size == 1) {
                        mPtrFrameLayout.refreshComplete();
                    }  else if (data.size() > 0 || page_size <= 1) {
                        // Rebuilds the whole list from this response instead of appending to it.
                        datas = getData(data);
                        sortData();

                        adapter = new FriendAdapter(CircleActivity.this, datas, R.layout.item_friend_char, R.layout.item_friend_people);
                        listview.setAdapter(adapter);
                    }
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure: hides the first-load spinner and stops the
                // pull-to-refresh indicator.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * A null nickname gets the initial "#". Otherwise the initial is the upper-cased first pinyin
     * letter when it is A-Z, else "#". For example, "zhangsan" gives "Z".
     */
    private List<Peocircle> getData( List<Peocircle> data) {

        // Returns the same Peocircle objects in server order, now set with pinyin and an initial.
        List<Peocircle> listarray = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Peocircle person = data.get(i);

            if (person.getNickname()==null){
                person.setFirstPinYin("#");
                listarray.add(person);
            }else {
                String pinyin = PinyinUtils.getPingYin(person.getNickname());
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

    private void sortData() {
        // Sorting must come before header insertion. A header goes before the first row of each
        // initial, which groups rows correctly only once equal initials sit next to each other.
        Collections.sort(datas, new PinyinComparator());

        for (int i = 0; i < datas.size(); i++) {
            Peocircle peo = datas.get(i);
            int selection = peo.getFirstPinYin().charAt(0);
            int positionForSelection = getPositionForSelection(selection);
            // Example: sorted [Amy(A), Ann(A), Bob(B)]. At i=0 the lookup returns 0, so header A
            // is inserted, giving [A, Amy, Ann, Bob]. At i=1 and i=2 it returns the header at 0.
            // At i=3 Bob is the first B, so header B goes in at 3.
            if (i == positionForSelection) {
                Peocircle bean = new Peocircle();
                bean.setFirstPinYin(peo.getFirstPinYin());
                bean.setHeader(true);
                // Inserting at i pushes the person to i+1. On the next pass the lookup finds this
                // header first, so the same initial never gets a second header.
                datas.add(i, bean);
            }
        }
    }

    /**
     * Scans in order and returns the first index whose upper-cased initial equals the char code,
     * or -1 if none does. After sortData that index is the header row.
     */
    public int getPositionForSelection(int selection) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Peocircle peocircle = adapter.getDatas().get(position);
        // Taps on header rows, and any tap at level 3 or above, are ignored. Starting from level
        // 0, this allows three nested screens.
        if (!peocircle.getHeader() && level < 3) {
            // The count is compared as a string, so only exactly "0" shows the no-contacts toast.
            if (peocircle.getNextline_count().equals("0")) {
                MyToast.show(mContext, "Ta暂无人脉哦！");
            } else {
                KJLoger.debug("peocircle:" + peocircle.getUser_id());
                Intent intent = new Intent(mContext, CircleActivity.class);
                // The tapped person's user id becomes the child screen's line_id.
                intent.putExtra("line_id", peocircle.getUser_id());
                intent.putExtra("nickname", peocircle.getNickname());
                intent.putExtra("avatar", peocircle.getAvatar());
                intent.putExtra("level", level + 1);
                startActivity(intent);
            }
        }
    }

}
