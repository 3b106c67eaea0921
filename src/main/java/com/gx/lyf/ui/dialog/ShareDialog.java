/*
 * A bottom sheet with an editable title field, filled from the Share object, above a four-column
 * grid of share targets. Each time it is shown, setUiBeforShow builds the entries from the
 * parallel keys, names and icons arrays and binds a new adapter. A tap first requires the edited
 * title to have at least five characters and writes it into mShare, then switches on the entry's
 * key. Most keys go to ShareUtils.baseShare with a platform; "sms" first requests SEND_SMS, "pic"
 * opens GoodsPicShareActivity, and "link" copies the URL and closes the dialog.
 */
package com.gx.lyf.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.model.Share;
import com.gx.lyf.model.ShareItemModel;
import com.gx.lyf.ui.activity.shop.GoodsPicShareActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.KeyboardUtils;
import com.gx.lyf.utils.ShareUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 *  分享Dialog
 */
public class ShareDialog extends BottomBaseDialog<ShareDialog> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    EditText title;
    private String[] mTitles = {"链接推广", "二维码推广"};
    ShareItemAdapter mAdapter;
    /**
     * Matched by index with names and icons, and each key must equal a case label in the click
     * switch, or tapping that entry does nothing.
     */
    String keys[] = {"pic", "pyq", "wxhy", "qq", "qzone", "weibi", "sms", "email", "link"};
    String names[] = {"图片分享", "朋友圈", "微信好友", "QQ好友", "QQ空间", "新浪微博", "短信", "邮件", "复制链接"};
    int[] icons = {R.mipmap.ic_share_yx_friend, R.mipmap.ic_share_wx_friend, R.mipmap.ic_share_wx, R.mipmap.ic_share_qq, R.mipmap.ic_share_qzone, R.mipmap.ic_share_wb, R.mipmap.ic_share_sms, R.mipmap.ic_share_email, R.mipmap.ic_share_link};
    List<ShareItemModel> mList = new ArrayList<>();
    Activity mActivity;
    Share mShare;
    Context mContext;
    ShareDialog mDialog;
    /**
     * Sent to GoodsPicShareActivity as the "goods_id" extra; it stays null unless setGoods_id is
     * called before the "pic" entry is tapped.
     */
    String goods_id;

    /**
     * The activity is used to run shares and start activities; the context is used to inflate
     * views and show toasts.
     */
    public ShareDialog(FragmentActivity activity, Context context, Share share) {
        super(context);
        mActivity = activity;
        mShare = share;
        mContext = context;
        mDialog = this;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        dimEnabled(true);
        mCancel = false;
        widthScale(1f);
        View view = View.inflate(mContext, R.layout.dislog_goods_share, null);
        // Fills mRecyclerView and title and wires copy_btn; setUiBeforShow reads both views, so
        // the binding must come first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {

        // Runs on every show, so the entries are built afresh each time.
        mList.clear();
        // Driven by keys.length, so names and icons must be at least as long as keys.
        for (int i = 0; i < keys.length; i++) {
            ShareItemModel itemModel = new ShareItemModel();
            itemModel.setKey(keys[i]);
            itemModel.setName(names[i]);
            itemModel.setIcon(icons[i]);
            mList.add(itemModel);
        }
        title.setText(mShare.getTitle());
        mAdapter = new ShareItemAdapter(R.layout.item_share_item, mList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String new_title = title.getText().toString();
                // For example, a four-character title shows the toast and returns, so nothing is
                // shared and mShare keeps its old title.
                if (new_title.length() < 5) {
                    MyToast.show(mContext, "分享标题不能少于5个字！");
                    return;
                }
                // Set before the switch so every target sends the edited title; mShare is the
                // object passed to the constructor, so the caller holding it sees the change too.
                mShare.setTitle(new_title);
                ShareItemModel item = mAdapter.getItem(position);
                String key = item.getKey();
                switch (key) {
                    case "email":
                        // Only this case and the sms case catch exceptions; an exception thrown by
                        // the other share calls is not caught here.
                        try {
                            ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.EMAIL, mShare);
                        } catch (Exception e) {
                            MyToast.show(mContext, "分享失败");
                        }
                        break;
                    case "qzone":
                        ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.QZONE, mShare);
                        break;
                    case "weibi":
                        ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.SINA, mShare);
                        break;
                    case "pyq":
                        ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.WEIXIN_CIRCLE, mShare);
                        break;
                    case "sms":
                        try {
                            // The request completes in a callback, so the SMS share runs only in
                            // onGranted; a denial shows a toast and sends nothing.
                            Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.SEND_SMS).build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.SMS, mShare);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    MyToast.show(mContext, "权限拒绝");
                                }
                            });
                        } catch (Exception e) {
                            MyToast.show(mContext, "分享失败");
                        }
                        break;
                    case "wxhy":
                        ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.WEIXIN, mShare);
                        break;
                    case "qq":
                        ShareUtils.baseShare(mActivity, mContext, SHARE_MEDIA.QQ, mShare);
                        break;
                    case "pic":
                        // The dialog stays open after starting the activity; only the "link" case
                        // dismisses it.
                        Intent intent = new Intent(mActivity, GoodsPicShareActivity.class);
                        intent.putExtra("goods_id", goods_id);
                        mActivity.startActivity(intent);
                        break;
                    case "link":
                        Common.copy(mShare.getUrl(), mContext);
                        MyToast.show(mContext, "复制成功");
                        dismiss();
                        break;
                }
            }
        });


        // Hides the keyboard that may still be open from editing the title; it is set again on
        // each show, replacing the earlier listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(mContext, title);
            }
        });
    }

    class ShareItemAdapter extends BaseQuickAdapter<ShareItemModel> {

        public ShareItemAdapter(int layoutResId, List<ShareItemModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShareItemModel shareItem) {
            // Sets each grid cell's label and icon from its entry.
            baseViewHolder.setText(R.id.name, shareItem.getName());
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.icon);
            imageView.setImageResource(shareItem.getIcon());
        }
    }

    @OnClick(R.id.copy_btn)
    void copy_btn() {
        // Title and URL are joined with no separator, and the title is the one last written into
        // mShare, so unsaved edits in the field are not copied.
        Common.copy(mShare.getTitle() + mShare.getUrl(), mContext);
        MyToast.show(mContext, "复制成功");
    }
}
