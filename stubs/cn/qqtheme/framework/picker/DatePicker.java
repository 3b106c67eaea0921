// Replacement of AndroidPicker (cn.qqtheme.framework.picker), not served by a registry: picks a
// year and month.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    /** Year and month columns; the only mode here. */
    public static final int YEAR_MONTH = 1;

    private int mStartYear = 2000;
    private int mEndYear = 2050;
    private int mSelectedYear;
    private int mSelectedMonth;
    private NumberPicker mYearColumn;
    private NumberPicker mMonthColumn;
    private OnYearMonthPickListener mListener;

    /**
     * The mode argument is ignored, so this stub always builds a year column and a month column,
     * whereas in AndroidPicker the mode chooses which of the year, month and day columns appear.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        mSelectedYear = calendar.get(Calendar.YEAR);
        mSelectedMonth = calendar.get(Calendar.MONTH) + 1;
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    /** month runs from 1 to 12. */
    public void setSelectedItem(int year, int month) {
        mSelectedYear = year;
        mSelectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        mListener = listener;
    }

    @Override
    View makeCenterView() {
        String[] years = new String[Math.max(mEndYear - mStartYear + 1, 0)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(mStartYear + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }
        mYearColumn = newColumn();
        setValues(mYearColumn, years, mSelectedYear - mStartYear);
        mMonthColumn = newColumn();
        setValues(mMonthColumn, months, mSelectedMonth - 1);
        return row(mYearColumn, mMonthColumn);
    }

    @Override
    void onSubmit() {
        mSelectedYear = mStartYear + mYearColumn.getValue();
        mSelectedMonth = mMonthColumn.getValue() + 1;
        if (mListener != null) {
            mListener.onDatePicked(String.valueOf(mSelectedYear), twoDigits(mSelectedMonth));
        }
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** year as four digits, month as two ("01" to "12"). */
    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
