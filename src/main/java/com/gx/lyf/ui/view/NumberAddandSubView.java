/*
 * A quantity stepper built from a layout with two button views and a number field; the constructor
 * inflates and binds them, writes the starting number, then attaches a text watcher. Button taps
 * step the number by one, while typed text is parsed, kept within range by bound, and stored
 * through change. mNum is the single source of truth, and showNum copies it into the field. The
 * mUpdating flag keeps showNum's own writes from coming back through the watcher as if they were
 * typed.
 */
package com.gx.lyf.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gx.lyf.R;

/**
 * Quantity stepper "- [n] +": the number stays between 1 and the maximum. Taps and typed input
 * report the new number to OnNumChangeListener; setNum and setMax do not.
 */
public class NumberAddandSubView extends LinearLayout {

    private static final int MIN = 1;

    TextView mAddBtn;
    EditText mNumber;
    TextView mSubBtn;

    private int mNum;
    private int mMax;
    private OnNumChangeListener mOnNumChangeListener;
    // true while the text is written from code, so the watcher ignores it
    private boolean mUpdating;

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    public NumberAddandSubView(Context context, int num, int max) {
        super(context);
        mNum = num;
        mMax = max;
        LayoutInflater.from(context).inflate(R.layout.view_number_add_sub, this, true);
        ButterKnife.bind(this);
        showNum();
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored so the user can clear it and type a new number; mNum
                // keeps its old value until digits arrive.
                if (mUpdating || s.length() == 0) {
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // Text that does not parse, such as a number too large for an int, counts as
                    // Integer.MAX_VALUE, so bound lowers it to the maximum when that maximum is at
                    // least 1.
                    num = Integer.MAX_VALUE;
                }
                int bounded = bound(num);
                change(bounded);
                // The field is rewritten only when the typed value was out of range: with max 5,
                // typing "9" stores and reports 5 and the field shows "5"; typing "3" leaves the
                // text and cursor untouched.
                if (bounded != num) {
                    showNum();
                }
            }
        });
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_btn) {
            // At either end a tap does nothing and nothing is reported.
            if (mNum < mMax) {
                change(mNum + 1);
                showNum();
            }
        } else if (id == R.id.sub_btn) {
            if (mNum > MIN) {
                change(mNum - 1);
                showNum();
            }
        }
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
        showNum();
    }

    /**
     * Lowers the current number to the new maximum when it is above it.
     */
    public void setMax(int max) {
        mMax = max;
        // A maximum below 1 is stored but leaves the number as it is.
        if (mNum > max && max >= MIN) {
            mNum = max;
            showNum();
        }
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mOnNumChangeListener = listener;
    }

    /**
     * A maximum below 1 is treated as no upper limit: with max 0, an input of 3 stays 3 and only
     * the floor of 1 applies.
     */
    private int bound(int num) {
        if (num > mMax && mMax >= MIN) {
            return mMax;
        }
        return num < MIN ? MIN : num;
    }

    private void change(int num) {
        // mNum is always updated, but the listener hears only real changes, so typing the current
        // value again reports nothing.
        boolean changed = num != mNum;
        mNum = num;
        if (changed && mOnNumChangeListener != null) {
            mOnNumChangeListener.onNumChange(this, num);
        }
    }

    private void showNum() {
        // setText runs the watcher's afterTextChanged right away; the flag makes it return early,
        // so a write from code is not parsed again or reported.
        mUpdating = true;
        String text = String.valueOf(mNum);
        mNumber.setText(text);
        // Puts the cursor after the last digit so further typing appends.
        mNumber.setSelection(text.length());
        mUpdating = false;
    }
}
