/*
 * Formats year, month and day as zero-padded strings and turns a yyyy-MM-dd string into seconds.
 */
package com.cyrotia.fleet.util;

import java.util.Locale;

public final class MyDateUtils {

    /**
     * 车辆表单的日期: yyyy/MM/dd (month 从1开始)
     */
    public static String carDataFormat(int year, int month, int day) {
        // Month 3 and day 5 become 03 and 05; the year is padded to four digits.
        return String.format(Locale.CHINA, "%04d/%02d/%02d", year, month, day);
    }

    /**
     * 用户填写的日期: yyyy-MM-dd (month 从1开始)
     */
    public static String userDataFormat(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * yyyy-MM-dd 日期的秒数, 无法解析时返回null
     */
    public static Integer getUserTime(String date) {
        String millis = TimeUtils.stringToTime(date, "yyyy-MM-dd");
        // The millisecond string is divided by 1000 and narrowed to int.
        return millis == null ? null : (int) (Long.parseLong(millis) / 1000);
    }
}
