// Replacement of AndroidPicker (cn.qqtheme.framework.picker), not served by a registry: picks one
// of a list of strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {
    private final String[] mOptions;
    private NumberPicker mColumn;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        mOptions = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    @Override
    View makeCenterView() {
        mColumn = newColumn();
        setValues(mColumn, mOptions, 0);
        return row(mColumn);
    }

    @Override
    void onSubmit() {
        if (mListener != null && mOptions.length > 0) {
            int position = mColumn.getValue();
            mListener.onOptionPicked(position, mOptions[position]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }
}
