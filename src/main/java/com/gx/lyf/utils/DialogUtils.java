package com.gx.lyf.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.MDAlertDialog;

/**
 * Two-button alerts. The buttons only call the listener; it dismisses the dialog.
 */
public class DialogUtils {

    public static MDAlertDialog createDialog(Context context, String title, String content, String leftText,
                                             String rightText, DialogOnClickListener listener) {
        return createDialog(context, title, content, leftText, rightText, listener, true);
    }

    /**
     * An empty title hides the title line. Without cancelable, neither Back nor a touch outside
     * closes the dialog.
     */
    public static MDAlertDialog createDialog(Context context, String title, String content, String leftText,
                                             String rightText, DialogOnClickListener listener, boolean cancelable) {
        return new MDAlertDialog.Builder(context)
                .setTitleVisible(!TextUtils.isEmpty(title))
                .setTitleText(title)
                .setContentText(content)
                .setLeftButtonText(leftText)
                .setRightButtonText(rightText)
                .setOnclickListener(listener)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelable)
                .build();
    }
}
