package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for haibin CalendarView's CalendarView: shows one month through the MonthView subclass
 * named by the layout attribute app:month_view, selects today at first, marks the days given to
 * setSchemeDate and reports the selected day. Tapping a day of the next or previous month shows
 * that month.
 */
public class CalendarView extends FrameLayout {

    /**
     * onCalendarOutOfRange is never called in this stub, whereas the library calls it when a day
     * outside the range set on the view is chosen.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    private OnCalendarSelectListener mListener;
    Map<String, Calendar> mSchemes = new HashMap<>();
    Calendar mSelected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                name = attrs.getAttributeValue(i);
            }
        }
        try {
            mMonthView = (MonthView) context.getClassLoader().loadClass(name)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("app:month_view must name a MonthView: " + name, e);
        }
        mMonthView.mCalendarView = this;
        int height = (int) (6 * 56 * getResources().getDisplayMetrics().density);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        Calendar today = today();
        select(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    static Calendar today() {
        return day(java.util.Calendar.getInstance());
    }

    private static Calendar day(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        mMonthView.invalidate();
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    /**
     * This stub ignores smoothScroll and redraws the month at once, whereas the library animates
     * the scroll when smoothScroll is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        select(year, month, day, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows the month of the given day, selects the day and reports it.
     */
    void select(int year, int month, int day, boolean isClick) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar item = day(c);
            item.mCurrentMonth = item.getMonth() == month;
            if (item.mCurrentMonth && item.getDay() == day) {
                mSelected = item;
            }
            items.add(item);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.mItems = items;
        mMonthView.invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, isClick);
        }
    }
}
