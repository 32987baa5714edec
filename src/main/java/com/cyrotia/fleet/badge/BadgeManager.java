/*
 * Shows an unread count on the launcher icon by matching Build.MANUFACTURER. Sony, Samsung,
 * Huawei, Xiaomi and Vivo each get their own BaseBadge subclass, tested in that order so the first
 * match wins. Any other maker is logged and handed to ShortcutBadger.applyCount. The checks are
 * private, so setBadgeCount is the only entry point.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.cyrotia.fleet.util.Log;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Description: 设置Badge的管理类
 */
public class BadgeManager {
    public static final String TAG = "BadgeManager";


    public static void setBadgeCount(Context context, Notification notification, int num) {
        BaseBadge mBadge = null;
        if (isSonyDevice()) {
            mBadge = new SonyBadge();
        } else if (isSamsungDevice()) {
            mBadge = new SamsungBadge();
        } else if (isHuaWeiDevice()) {
            mBadge = new HuaweiBadge();
        } else if (isXiaoMiDevice()) {
            mBadge = new XiaomiBadge();
        } else if (isVivoDevice()) {
            mBadge = new VivoBadge();
        } else {
            Log.v(TAG, "no support badge");
        }
        // A null badge means no maker matched, which is the only case that uses the ShortcutBadger
        // fallback.
        if (mBadge != null) {
            mBadge.setBadgeCount(context, notification, num);
        } else {
            ShortcutBadger.applyCount(context, num);
        }
    }

    /**
     * 索尼手机
     */
    private static boolean isSonyDevice() {
        // Lower-cases the name and matches a substring, so a value such as "Sony Mobile" still
        // matches. The Vivo check instead needs the whole name to equal "VIVO", ignoring case.
        return Build.MANUFACTURER.toLowerCase().contains("sony");
    }

    /**
     * 三星手机
     */
    private static boolean isSamsungDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    /**
     * 华为手机
     */
    private static boolean isHuaWeiDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    /**
     * 小米手机
     */
    private static boolean isXiaoMiDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("xiaomi");
    }

    /**
     * vivo手机
     */
    private static boolean isVivoDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("VIVO");
    }
}
