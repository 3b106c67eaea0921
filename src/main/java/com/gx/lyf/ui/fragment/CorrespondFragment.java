/*
 * Shows a share panel with an editable title, a grid of nine share targets and a button that
 * copies the title and link. Instances must come from getInstance, because the view code reads the
 * activity, the Share and the goods id that only getInstance sets. onCreateView finds the views
 * and then calls inview, which builds the item list, the adapter and both click handlers. A tap on
 * a grid item checks the edited title, saves it into the Share and then acts on the item's key.
 */
package com.gx.lyf.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.model.Share;
import com.gx.lyf.model.ShareItemModel;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.shop.GoodsPicShareActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.ShareUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class CorrespondFragment extends BaseSupportFragment {

    /**
     * keys, names and icons are parallel by index, and inview reads names[i] and icons[i] for each
     * index of keys. All three must keep the same length, nine now, or a shorter one throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] keys = new String[]{"pic", "pyq", "wxhy", "qq", "qzone", "weibi", "sms", "email", "link"};
    String[] names = new String[]{"图片分享", "朋友圈", "微信好友", "QQ好友", "QQ空间", "新浪微博", "短信", "邮件", "复制链接"};
    int[] icons = new int[]{R.mipmap.ic_share_yx_friend, R.mipmap.ic_share_wx_friend, R.mipmap.ic_share_wx, R.mipmap.ic_share_qq, R.mipmap.ic_share_qzone, R.mipmap.ic_share_wb, R.mipmap.ic_share_sms, R.mipmap.ic_share_email, R.mipmap.ic_share_link};
    ShareItemAdapter mAdapter;
    RecyclerView mRecyclerView;
    EditText title;
    BootstrapButton copy_btn;
    /**
     * The context for toasts, the grid's layout manager, intents and every share call. It stays
     * null unless getInstance set it.
     */
    Activity activity;
    /**
     * A grid item click overwrites its title with the edited text, and the copy button reads
     * whatever title it holds at the time of the tap.
     */
    Share mShare;
    String goods_id;

    List<ShareItemModel> mList = new ArrayList<>();

    public static CorrespondFragment getInstance(Activity activity, Share share, String goods_id) {
        CorrespondFragment sf = new CorrespondFragment();
        sf.mShare = share;
        sf.goods_id = goods_id;
        sf.activity = activity;
        return sf;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery adds the returned root
        // to container itself.
        View root = inflater.inflate(R.layout.dislog_goods_share, container, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        title = (EditText) root.findViewById(R.id.title);
        copy_btn = (BootstrapButton) root.findViewById(R.id.copy_btn);
        // Must run after the three lookups above, since inview uses mRecyclerView, title and
        // copy_btn.
        inview();
        return root;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
    }

    private void inview() {
        // The list outlives the view, so a recreated view starts it again.
        mList.clear();
        for (int i = 0; i < keys.length; i++) {
            ShareItemModel item = new ShareItemModel();
            item.setKey(keys[i]);
            item.setName(names[i]);
            item.setIcon(icons[i]);
            mList.add(item);
        }
        title.setText(mShare.getTitle());
        mAdapter = new ShareItemAdapter(R.layout.item_share_item, mList);
        // Four columns, so the nine items lay out in rows of four, four and one.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            String new_title = title.getText().toString();
            // Titles of fewer than 5 characters are refused, so "abcd" fails and "abcde" passes.
            if (new_title.length() < 5) {
                MyToast.show(activity, "分享标题不能少于5个字！");
                return;
            }
            // The title is saved before the switch, so the share calls, and later the copy button,
            // use the edited text.
            mShare.setTitle(new_title);
            ShareItemModel item = mAdapter.getItem(position);
            String key = item.getKey();
            switch (key) {
                // The picture share passes only goods_id to GoodsPicShareActivity, not the Share
                // object.
                case "pic": {
                    Intent intent = new Intent(activity, GoodsPicShareActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    activity.startActivity(intent);
                    break;
                }
                case "pyq":
                    ShareUtils.baseShare(activity, activity, SHARE_MEDIA.WEIXIN_CIRCLE, mShare);
                    break;
                case "wxhy":
                    ShareUtils.baseShare(activity, activity, SHARE_MEDIA.WEIXIN, mShare);
                    break;
                case "qq":
                    ShareUtils.baseShare(activity, activity, SHARE_MEDIA.QQ, mShare);
                    break;
                case "qzone":
                    ShareUtils.baseShare(activity, activity, SHARE_MEDIA.QZONE, mShare);
                    break;
                case "weibi":
                    ShareUtils.baseShare(activity, activity, SHARE_MEDIA.SINA, mShare);
                    break;
                case "sms":
                    // The SMS share runs only from onGranted, after SEND_SMS is granted. A denial
                    // shows a toast, and an exception thrown while requesting shows the failure
                    // toast.
                    try {
                        Acp.getInstance(activity).request(new AcpOptions.Builder()
                                        .setPermissions("android.permission.SEND_SMS").build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        ShareUtils.baseShare(activity, activity, SHARE_MEDIA.SMS, mShare);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        MyToast.show(activity, "权限拒绝");
                                    }
                                });
                    } catch (Exception e) {
                        MyToast.show(activity, "分享失败");
                    }
                    break;
                case "email":
                    try {
                        ShareUtils.baseShare(activity, activity, SHARE_MEDIA.EMAIL, mShare);
                    } catch (Exception e) {
                        MyToast.show(activity, "分享失败");
                    }
                    break;
                case "link":
                    // Copies only the URL, unlike copy_btn, which prepends the title.
                    Common.copy(mShare.getUrl(), activity);
                    MyToast.show(activity, "复制成功");
                    break;
                // Every entry in keys has a case above, so this branch is reached only for a key
                // added without one.
                default:
                    break;
            }
        });
        copy_btn.setOnClickListener(v -> {
            // Title and URL are joined with no separator, so title "abcde" and url "/p" copy as
            // "abcde/p". There is no length check here, and the title is the last one saved by a
            // valid item click, not the current text in the box.
            Common.copy(mShare.getTitle() + mShare.getUrl(), activity);
            MyToast.show(activity, "复制成功");
        });
    }

    /**
     * Binds each ShareItemModel to item_share_item by setting its name text and icon resource.
     */
    class ShareItemAdapter extends BaseQuickAdapter<ShareItemModel> {
        public ShareItemAdapter(int layoutResId, List<ShareItemModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItemModel item) {
            helper.setText(R.id.name, item.getName());
            ImageView imageView = helper.getView(R.id.icon);
            imageView.setImageResource(item.getIcon());
        }
    }

}
