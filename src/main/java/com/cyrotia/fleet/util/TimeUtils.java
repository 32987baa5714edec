package com.cyrotia.fleet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /**
     * 毫秒时间按pattern格式化
     */
    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按pattern解析日期, 返回毫秒数的字符串; 无法解析时返回null
     */
    public static String stringToTime(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期 "yyyy-M-d" 的年/月/日
     */
    public static int getYear(String date) {
        return Integer.parseInt(date.split("-")[0]);
    }

    public static int getMonth(String date) {
        return Integer.parseInt(date.split("-")[1]);
    }

    public static int getDay(String date) {
        return Integer.parseInt(date.split("-")[2]);
    }

    /**
     * 消息时间: 今天显示 HH:mm, 今年显示 MM-dd, 更早显示 yyyy-MM-dd
     */
    public static String getMessageTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return getDate(millis, "yyyy-MM-dd");
        }
        return getDate(millis, now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd");
    }
}
