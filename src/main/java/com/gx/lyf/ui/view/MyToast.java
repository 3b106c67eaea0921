/*
 * Static helpers that show toasts: show uses the platform's plain text toast, while showIcon
 * replaces the toast's view with a rounded, translucent dark panel holding the icon above white
 * text and centres it on screen. showOk is showIcon with the ok icon and the short duration.
 */
package com.gx.lyf.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gx.lyf.R;

/**
 * The app's toasts: plain text, or text with an icon (showOk uses the "ok" icon).
 */
public class MyToast {

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /**
     * @param longTime true keeps the toast up longer (used for "正在..." messages)
     */
    public static void show(Context context, String msg, boolean longTime) {
        Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showOk(Context context, String msg) {
        showIcon(context, msg, R.mipmap.ic_toast_ok, false);
    }

    public static void showIcon(Context context, String msg, int iconRes, boolean longTime) {
        // makeText still gives the toast its duration; its default view is then replaced by
        // setView.
        Toast toast = Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Sizes are given in dp and converted with the screen density; at density 2 the padding is
        // 32 px and the corner radius 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC (204 of 255, about 80%) over black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(text);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
