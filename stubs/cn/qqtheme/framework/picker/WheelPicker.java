// Replacement of AndroidPicker (cn.qqtheme.framework.picker), not served by a registry: a bottom
// dialog with 取消/确定 over one or more NumberPicker columns.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    final Activity activity;
    private int mTextSize = 16;
    private int mTextColor = Color.parseColor("#0288CE");
    private int mLineColor = Color.parseColor("#DDDDDD");
    private int mOffset = 1;

    WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    /** Rows shown above and below the selected one; sets the wheel height. */
    public void setOffset(int offset) {
        // Only the height of the column area follows the offset here, because NumberPicker always
        // draws three rows; in AndroidPicker the offset sets how many rows show above and below
        // the selection.
        mOffset = offset;
    }

    /** The columns of the picker. */
    abstract View makeCenterView();

    /** Reads the chosen values and reports them. */
    abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = barButton("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar);

        View line = new View(activity);
        // Here the line colour reaches only this single line under the button bar, whereas in
        // AndroidPicker it colours the divider lines around the selected row of each wheel.
        line.setBackgroundColor(mLineColor);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        View center = makeCenterView();
        root.addView(center, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp(40) * (2 * mOffset + 1)));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** A new wheel column styled with the picker's text size and colour. */
    NumberPicker newColumn() {
        NumberPicker column = new NumberPicker(activity);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        column.setTextColor(mTextColor);
        column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                activity.getResources().getDisplayMetrics()));
        return column;
    }

    /** A horizontal row holding the given columns with equal widths. */
    LinearLayout row(NumberPicker... columns) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker column : columns) {
            row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        return row;
    }

    /** Puts the values into a column and selects one. */
    static void setValues(NumberPicker column, String[] values, int selected) {
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(Math.max(values.length - 1, 0));
        column.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        column.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        column.setWrapSelectorWheel(false);
    }

    private TextView barButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(mTextColor);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
