/*
 * Builds a shareable goods picture. On startup it fetches the poster data for the goods id passed
 * in the intent, fills the title, description, avatar, thumbnail and code image, and keeps the
 * server's list of alternative titles. The title list button opens a bottom dialog that shows
 * those titles as single-choice tags. Its set-text view switches to a second dialog where the user
 * types a custom title. Both dialogs write straight into the activity's mTitle view. The push
 * button captures mMain_view as a bitmap and saves it to the gallery once storage permission is
 * granted.
 */
package com.gx.lyf.ui.activity.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.hanks.library.AnimateCheckBox;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;
import org.kymjs.kjframe.utils.ViewUtils;

public class GoodsPicShareActivity extends BaseActivity {

    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.h_line)
    View mHLine;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.goods_thumb)
    ImageView mGoodsThumb;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.box1)
    RelativeLayout mBox1;
    @BindView(R.id.c_line)
    View mCLine;
    @BindView(R.id.ewm)
    ImageView mEwm;
    @BindView(R.id.main_view)
    View mMain_view;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_list_btn)
    BootstrapButton mTitleListBtn;

    Context mContext = this;
    KJHttp mKJHttp;
    String mGoods_id;
    TitleListDialog mListDialog;
    TitleSetDialog mSetDialog;
    /**
     * Starts empty and is replaced by a newly parsed list when the response arrives, so the list
     * button does nothing before a successful load.
     */
    List<String> mTitleList = new ArrayList<>();
    /**
     * The title the server sends as the default; the adapter pre-checks the tag whose text equals
     * it.
     */
    String d_title;
    /**
     * Item views of the current title adapter, in position order, so the select listener can reach
     * each item's check box by index.
     */
    List<View> mViewList = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_goods_share);
        super.setRootView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        initToolbar(mToolbar);
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mGoods_id = getIntent().getStringExtra("goods_id");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The request starts only once the widgets are set up, because the success callback writes
        // into the bound views.
        _getData();
    }

    @OnClick(R.id.push)
    void push() {
        // Saving needs write access to external storage, so the capture and save run only in the
        // granted callback; a denial only shows a toast and saves nothing.
        Acp.getInstance(this)
                .request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {

                                // Captures mMain_view as it is shown at this moment, so a title
                                // picked or typed in the dialogs ends up in the saved picture.
                                Bitmap bitmap = ViewUtils.captureView(mMain_view);

                                GoodsUtils.saveImageToGallery(mContext, bitmap);
                                MyToast.showOk(mContext, "成功保存到相册");
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                MyToast.show(mContext, "权限拒绝，无法生成图片");
                            }
                        });
    }

    @OnClick(R.id.title_list_btn)
    public void onClick() {
        // An empty list, whether before a load or because the server sent no titles, leaves the
        // button without effect.
        if (mTitleList.size() > 0) {
            // Built once and then reused; it holds the list object passed here, which is the one
            // the activity keeps after the load.
            if (null == mListDialog) {
                mListDialog = new TitleListDialog(mContext, this, mTitleList);
            }
            mListDialog.show();
        }
    }

    private void _getData() {
        HttpParams params = new HttpParams();
        // Sends the user's auth code and id, the goods id and the app version code as request
        // parameters.
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoods_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.pic_share, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Only status 1 updates the views; any other status, and a failed request, leave
                // the page as it was laid out.
                if (resultData.getStatus() == 1) {
                    d_title = JSONUtils.getString(resultData.getResult(), "title", "");
                    mTitle.setText(JSONUtils.getString(resultData.getResult(), "title", ""));
                    mDesc.setText(JSONUtils.getString(resultData.getResult(), "goods_name", ""));
                    Glide.with(mContext).load(JSONUtils.getString(resultData.getResult(), "avatar", "")).into(mAvatar);
                    Glide.with(mContext).load(JSONUtils.getString(resultData.getResult(), "goods_thumb", "")).into(mGoodsThumb);
                    Glide.with(mContext).load(JSONUtils.getString(resultData.getResult(), "pic_url", "")).into(mEwm);
                    // title_list defaults to "[]", so a response without it yields an empty list
                    // and the list button stays inert.
                    mTitleList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "title_list", "[]"), String.class);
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
     * Bottom dialog with a text field for a custom title; confirming writes the text into the
     * activity's mTitle and does not close the dialog.
     */
    class TitleSetDialog extends BottomBaseDialog<TitleSetDialog> {

        @BindView(R.id.edit_btn)
        BootstrapButton mEditBtn;
        @BindView(R.id.PanelLayout)
        KPSwitchPanelRelativeLayout mPanelLayout;
        @BindView(R.id.user_text_edit)
        BootstrapEditText mUserTextEdit;

        Activity mActivity;
        Context mContext;

        public TitleSetDialog(Context context, Activity activity) {
            super(context);
            mActivity = activity;
            mContext = context;
        }

        @Override
        public View onCreateView() {

            dimEnabled(false);
            mCancel = false;
            widthScale(1.0f);
            // The three bound fields exist only after this bind, so setUiBeforShow and setText
            // depend on onCreateView having run first.
            View view = View.inflate(mContext, R.layout.dialog_goods_pic_share_title_set, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void setUiBeforShow() {
            mUserTextEdit.requestFocus();
            // On SDK 23 and above the keyboard panel helper is attached, and the dialog dismisses
            // itself as soon as the keyboard is reported hidden; on older versions, closing the
            // keyboard leaves the dialog open.
            if (SystemTool.getSDKVersion() >= 23) {
                KeyboardUtil.attach(GoodsPicShareActivity.this, mPanelLayout,
                        new KeyboardUtil.OnKeyboardShowingListener() {
                            @Override
                            public void onKeyboardShowing(boolean isShowing) {
                                if (!isShowing) {
                                    dismiss();
                                }
                            }
                        });
            }
            // The keyboard is opened 180 ms later from a Timer task rather than at once, after the
            // field has requested focus; the IME action is switched to send inside the same task.
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) mUserTextEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(mUserTextEdit, 0);
                            mUserTextEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
                        }
                    },
                    180);

            mUserTextEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only IME_ACTION_DONE applies the text, and every action returns true, so the
                    // editor treats each action as handled.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        setText();
                    }
                    return true;
                }
            });
        }

        @OnClick(R.id.edit_btn)
        void edit_btn() {
            setText();
        }

        /**
         * An empty field shows a toast and leaves the title unchanged; otherwise the untrimmed
         * text replaces the poster title, so a text made only of spaces is accepted.
         */
        private void setText() {
            String text = mUserTextEdit.getText().toString();
            if (text.length() <= 0) {
                MyToast.show(mContext, "请输入自定义文案");
            } else {
                mTitle.setText(text);
            }
        }
    }

    /**
     * Bottom dialog that lists the server's titles as tags; picking one sets the poster title, and
     * the set-text view leads on to the custom-title dialog.
     */
    class TitleListDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<TitleListDialog> {
        @BindView(R.id.set_text)
        View set_text;

        @BindView(R.id.tagFlowLayout)
        TagFlowLayout mTagFlowLayout;

        @BindView(R.id.s_box)
        ScrollView mScrollView;

        List<String> mList;

        Context mContext;
        Activity mActivity;

        public TitleListDialog(Context context, Activity activity, List<String> list) {
            super(context);
            this.mList = list;
            this.mContext = context;
            this.mActivity = activity;
        }

        @Override
        public View onCreateView() {
            dimEnabled(false);
            mCancel = false;
            widthScale(1.0f);


            View view = View.inflate(mContext, R.layout.dialog_goods_pic_share_title_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @OnClick(R.id.set_text)
        void set_text() {
            // The list dialog closes before the set dialog opens; the set dialog is built on first
            // use and reused after that.
            mListDialog.dismiss();
            if (null == mSetDialog) {
                mSetDialog = new TitleSetDialog(mContext, mActivity);
            }
            mSetDialog.show();
        }

        @Override
        public void setUiBeforShow() {
            mTagFlowLayout.setMaxSelectCount(1);
            // A new adapter is set on every show, so the item views are inflated again each time
            // and the views of the last show are dropped.
            mViewList.clear();
            mTagFlowLayout.setAdapter(new TitleListAdapter(mList));
            mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // -1 stands for no selection: when the user deselects the current tag the set
                    // is empty, the loop below unchecks every item, and the title keeps its last
                    // value.
                    int key = -1;

                    // With a max select count of 1 the set holds at most one position, so its
                    // first element is the pick; for example, choosing the third tag gives key 2
                    // and the title mTitleList.get(2).
                    if (selectPosSet.size() > 0) {
                        Object[] pp = selectPosSet.toArray();
                        key = (int) pp[0];
                        // Reads from mTitleList, not mList; the two are the same object, because
                        // the dialog is built from mTitleList after the load.
                        String title = mTitleList.get(key);
                        KJLoger.debug("title:" + title);
                        mTitle.setText(title);
                    }
                    KJLoger.debug("key:" + key);
                    KJLoger.debug("mViewList:" + mViewList.size());
                    // only the selected item keeps its check mark
                    for (int i = 0; i < mViewList.size(); i++) {
                        AnimateCheckBox is_check = (AnimateCheckBox) mViewList.get(i).findViewById(R.id.is_check);
                        is_check.setChecked(false);
                        if (key == i) {
                            is_check.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    class TitleListAdapter extends TagAdapter<String> {

        public TitleListAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            View view = View.inflate(mContext, R.layout.item_goods_share_title_list, null);
            TextView title = (TextView) view.findViewById(R.id.title);

            AnimateCheckBox checkBox = (AnimateCheckBox) view.findViewById(R.id.is_check);
            // The check box is disabled and not clickable, so touches never toggle it; only the
            // select listener and the d_title check below change its state.
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            title.setText(s);

            // The tag whose text equals the server default starts checked; for example, with
            // d_title "A" and items "A" and "B", only item 0 is checked until the user picks
            // another.
            if (d_title.equals(s)) {
                checkBox.setChecked(true);
            }

            // Appended in build order; cleared before each new adapter, so mViewList indexes match
            // tag positions.
            mViewList.add(view);
            return view;
        }

    }
}
