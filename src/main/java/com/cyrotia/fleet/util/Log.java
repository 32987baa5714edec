/*
 * Forwards to android.util.Log only after init has been called with enabled set to true; until
 * then the flag is false and every call prints nothing. Each method checks the flag on every call,
 * so a later init switches output on or off.
 */
package com.cyrotia.fleet.util;

import android.content.Context;

/**
 * 日志开关: init时关闭则不输出
 */
public final class Log {

    private static boolean sEnabled;

    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        if (sEnabled) android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) android.util.Log.e(tag, msg, tr);
    }
}
