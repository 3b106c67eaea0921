/*
 * A plain Dialog pinned to the top of the screen at full width, with buttons that launch the
 * WeChat or QQ app, open a course web page, or close it. onCreate inflates the layout, adjusts the
 * window, then finds the four views and sends all their clicks to onClick, which switches on the
 * view id.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;

/**
 * 说明：二维码分享dialog
 */
public class ShareQrDialog extends Dialog implements View.OnClickListener {
    LinearLayout send_wx, send_qq;
    ImageView cancel;
    LinearLayout syjc;
    /**
     * Only the (Context, Activity) constructor sets these; each dialog keeps its own.
     */
    Context context;
    Activity mActivity;

    public ShareQrDialog(Context context, Activity activity) {
        this(context, R.style.QRDialog);
        this.context = context;
        mActivity = activity;
    }

    /**
     * Does not set context or mActivity; the WeChat, QQ and course branches of onClick read them,
     * so those need the (Context, Activity) constructor.
     */
    public ShareQrDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_share_dialog);

        Window window = getWindow();
        //设置弹窗位置参数
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1f;       //设置透明度
        wl.gravity = Gravity.TOP;   //设置重力 ，靠上
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;     //设置宽度
        // The attributes object is changed locally, so it must be written back for the position
        // and width to apply.
        window.setAttributes(wl);
        setCancelable(true);
        // The back key closes the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);

        send_wx = (LinearLayout) findViewById(R.id.cilk_send_wx);
        send_qq = (LinearLayout) findViewById(R.id.cilk_send_qq);
        syjc=(LinearLayout)findViewById(R.id.clik_syjj);
        cancel = (ImageView) findViewById(R.id.cancel);

        send_wx.setOnClickListener(this);
        send_qq.setOnClickListener(this);
        syjc.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cilk_send_wx:
                Intent intent1 = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // 未安装时没有启动入口
                if (intent1 != null) {
                    context.startActivity(intent1);
                }
                break;
            case R.id.cilk_send_qq:
                // Same null check as the WeChat branch, so a missing QQ app means the tap does
                // nothing.
                Intent intent2 = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                if (intent2 != null) {
                    context.startActivity(intent2);
                }
                break;
            case R.id.cancel:
                // Closes the dialog without launching anything.
                this.dismiss();
                break;
            case R.id.clik_syjj:
                // Opens the course page through OpenPage, using this dialog's mActivity.
                OpenPage.openWebUrl(mActivity,LYF_API.BASE + "/app/Index/Course");
                break;
        }
    }
}
