package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Stand-in for haibin CalendarView's Calendar: one day, with its mark (scheme). toString() gives
 * yyyyMMdd, the key of the marks passed to CalendarView.setSchemeDate.
 */
public class Calendar {
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mSchemeColor;
    private String mScheme;
    /** Set by CalendarView: whether the day belongs to the month shown. */
    boolean mCurrentMonth;

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        mYear = year;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        mDay = day;
    }

    public int getSchemeColor() {
        return mSchemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        mSchemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public boolean isCurrentMonth() {
        return mCurrentMonth;
    }

    public boolean isCurrentDay() {
        return toString().equals(CalendarView.today().toString());
    }

    /**
     * The day of the Chinese lunar month: 初一 ... 三十.
     */
    public String getLunar() {
        int d = new ChineseCalendar(new GregorianCalendar(mYear, mMonth - 1, mDay).getTime())
                .get(ChineseCalendar.DAY_OF_MONTH);
        if (d % 10 == 0) {
            return (d == 10 ? "初" : d == 20 ? "二" : "三") + "十";
        }
        return "初十廿".charAt(d / 10) + "" + "一二三四五六七八九".charAt(d % 10 - 1);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", mYear, mMonth, mDay);
    }
}
