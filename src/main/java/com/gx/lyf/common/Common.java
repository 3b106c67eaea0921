package com.gx.lyf.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.ui.activity.WebPageActivity;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import io.rong.imkit.RongIM;

/**
 * Helpers shared by the screens: opening pages, pull to refresh, the confirm dialog, the
 * clipboard and the list of open goods/cart pages.
 */
public class Common {

    /** IM id of the customer service account (a service account of the IM, like lyf_6) that openKf chats with. */
    public static final String KF_ID = "lyf_7";

    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Called when the user confirms a normalDialog.
     */
    public interface OnNormalDialogOkClick {
        void okClick();
    }

    public static void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Opens url in WebPageActivity, which reads it from the extra "url".
     */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens the chat with customer service.
     */
    public static void openKf(Context context) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, KF_ID, "客服");
        }
    }

    /**
     * Puts the classic header on the frame and calls back.refresh() when the user pulls the
     * content down. The caller ends the refresh with refreshComplete().
     */
    public static void refresh(Context context, PtrFrameLayout frame, final OnRefreshBack back) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setLastUpdateTimeRelateObject(context);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        // PtrDefaultHandler lets the pull start only while the content is scrolled to its top.
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                back.refresh();
            }
        });
    }

    /**
     * Asks for confirmation with message; ok.okClick() runs only on "确定".
     */
    public static void normalDialog(Context context, String message, final OnNormalDialogOkClick ok) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ok.okClick();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * Finishes every activity added with addActivity.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
