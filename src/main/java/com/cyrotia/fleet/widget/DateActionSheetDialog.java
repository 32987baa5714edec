/*
 * Shows a DatePicker in an action sheet with done and cancel buttons, optionally limited to a
 * minimum and/or maximum day. Each constructor stores its bounds as Calendars and then calls
 * initDatePickerView. That method inflates the layout, wires both buttons to one listener and
 * installs a change listener that snaps the picker back to a bound whenever the user moves past
 * it. Done reports the year, a 1-based month, the day and the caller's flag to OnDoneListener.
 * Month conventions differ: most constructors take a 0-based month, while the TYPE_NOW constructor
 * and setNowDate take a 1-based one.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.cyrotia.fleet.R;

import java.util.Calendar;

/**
 * 日期选择对话框（基于ActionSheetDialog）
 *
 */
public class DateActionSheetDialog extends ActionSheetDialog {
    public static final String TYPE_NOW = "precise";
    private Context mContext;
    /**
     * -1 means setFlag was never called, and that value is what onDone then receives.
     */
    private static int DEFAULT_FLAG = -1;  //默认的flag，不使用该flag
    Calendar mMinCalendar;
    Calendar mMaxCalendar;
    private View rootView;
    private OnDoneListener onDoneListener;
    DatePicker dp;
    //用以标记此对话框的功能
    private int mFlag = DEFAULT_FLAG;

    /**
     * Both buttons share this listener. Only done reports a date, but every click, including done
     * with no listener set, dismisses the dialog.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.done_btn:
                    if (onDoneListener != null) {
                        // Clearing focus commits any value still being typed into a picker field
                        // before the values are read.
                        dp.clearFocus();
                        // DatePicker months are 0-based, so a March pick gives getMonth() 2 and
                        // onDone receives 3.
                        onDoneListener.onDone(dp.getYear(), dp.getMonth() + 1,
                                dp.getDayOfMonth(), mFlag);
                    }
                    break;
            }
            dismiss();
        }
    };

    public DateActionSheetDialog(Context context) {
        super(context);
        mContext = context;
        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay) {
        super(context);
        mContext = context;
        mMinCalendar = Calendar.getInstance();
        // minMonth goes straight to Calendar.set, so it is 0-based here. Zeroing the time keeps
        // comparisons at day level.
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        initDatePickerView();
    }


    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        super(context);
        mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        // A maximum earlier than the minimum is collapsed onto the minimum, which leaves a single
        // selectable day.
        if (mMaxCalendar.before(mMinCalendar)) {
            mMaxCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        }
        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay, String type) {
        super(context);
        // Only TYPE_NOW sets up the picker, and here the month is 1-based: 5 becomes Calendar
        // month 4. Any other type skips context and view setup entirely.
        if (TYPE_NOW.equals(type)) {
            mContext = context;
            mMinCalendar = Calendar.getInstance();
            mMinCalendar.set(minYear, minMonth - 1, minDay, 0, 0, 0);
            initDatePickerView();
        }
    }

    /**
     * isMax is never read. It only tells this maximum-only overload apart from the minimum-only
     * one. maxMonth is 0-based.
     */
    public DateActionSheetDialog(Context context, int maxYear, int maxMonth, int maxDay, boolean isMax) {
        super(context);
        mContext = context;
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        initDatePickerView();
    }

    private void initDatePickerView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.common_data_choose, null);
        dp = (DatePicker) rootView.findViewById(R.id.day);

        Button doneBtn = (Button) rootView.findViewById(R.id.done_btn);
        Button cancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(mOnClickListener);
        doneBtn.setOnClickListener(mOnClickListener);
        // The initial date is arbitrary. Callers set the real one through setNowDate.
        // Re-initializing with this same listener keeps clamping active after each snap.
        dp.init(1970, 0, 2, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                // The maximum is checked first. A date past it snaps to the maximum, otherwise a
                // date before the minimum snaps to the minimum.
                if (mMaxCalendar != null && newCalendar.after(mMaxCalendar)) {
                    view.init(mMaxCalendar.get(Calendar.YEAR), mMaxCalendar.get(Calendar.MONTH), mMaxCalendar.get(Calendar.DAY_OF_MONTH), this);
                } else if (mMinCalendar != null && newCalendar.before(mMinCalendar)) {
                    view.init(mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });

        setContentView(rootView);
    }

    public void setOnDoneListener(OnDoneListener l) {
        onDoneListener = l;
    }

    public interface OnDoneListener {
        void onDone(int year, int month, int day, int flag);
    }

    /**
     * Takes a 1-based month and converts it for DatePicker. Any failure is printed and ignored.
     */
    public void setNowDate(int year, int month, int dayOfMonth) {
        try {
            dp.updateDate(year, month - 1, dayOfMonth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置flag，最后执行回调方法时，会将该flag传入回调方法
     */
    public void setFlag(int flag) {
        mFlag = flag;
    }

    public void setNowDate(Calendar calendar) {
        // A null calendar is ignored. The month is shifted to 1-based because the int overload
        // subtracts one again.
        if (null != calendar) {
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;//注：Calendar.get(Calendar.MONTH)得到的是0开头的月份表示
            int nowDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            setNowDate(nowYear, nowMonth, nowDayOfMonth);
        }
    }
}
