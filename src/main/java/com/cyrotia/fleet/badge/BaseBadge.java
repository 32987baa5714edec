/*
 * Base class for the launcher icon badge setters. Each subclass picks a ShortcutBadger
 * implementation and passes it to executeBadge, which aims it at the app's launch activity and
 * logs a failure instead of throwing.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.util.Log;

import me.leolin.shortcutbadger.Badger;

/**
 * 桌面角标, BadgeManager 按手机厂商选择
 */
public abstract class BaseBadge {

    /**
     * notification may be null; XiaomiBadge then falls back to its badger.
     */
    public abstract void setBadgeCount(Context context, Notification notification, int num);

    /**
     * 启动页的类名
     */
    protected String getLauncherClassName(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Gives an empty string when the package has no launch intent or the intent has no
        // component.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /**
     * 用 ShortcutBadger 中该桌面的实现设置角标, 异常只记录
     */
    protected void executeBadge(Context context, Badger badger, int num) {
        try {
            badger.executeBadge(context, new ComponentName(context.getPackageName(), getLauncherClassName(context)), num);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "角标异常", e);
        }
    }
}
