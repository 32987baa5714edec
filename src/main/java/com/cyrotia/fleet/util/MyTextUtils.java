/*
 * String checks, phone-number masking, rounded division and reading a text asset.
 */
package com.cyrotia.fleet.util;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.math.BigDecimal;

public final class MyTextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isAllNotEmpty(CharSequence... strs) {
        // Stops at the first null or empty argument; with no arguments the result is true.
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为null或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 手机号显示时隐藏中间四位: 13812345678 -> 138****5678
     */
    public static String formatMobileNo(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            // A null number becomes an empty string, and any length other than 11 comes back
            // unchanged.
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 除法, 结果保留scale位小数(四舍五入)
     */
    public static double div(int v1, int v2, int scale) {
        // div(1, 8, 2) gives 0.13 because 0.125 rounds half up; a zero v2 makes BigDecimal throw
        // ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 读取assets下的文本文件, 失败返回""
     */
    public static String getJson(Context context, String fileName) {
        // try-with-resources closes the stream, and any failure, such as a missing file, gives an
        // empty string.
        try (InputStream in = context.getAssets().open(fileName)) {
            return IOUtils.toString(in, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
