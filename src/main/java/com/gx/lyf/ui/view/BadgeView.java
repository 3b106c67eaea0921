package com.gx.lyf.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red count badge; show() and hide() toggle it. Without a background from the layout it draws a
 * red rounded one with white text.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF23030);
            background.setCornerRadius(10 * density);
            setBackground(background);
            setTextColor(0xFFFFFFFF);
            setGravity(Gravity.CENTER);
            setMinWidth((int) (18 * density));
            setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
