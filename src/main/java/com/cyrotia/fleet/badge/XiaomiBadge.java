/*
 * With a notification, ShortcutBadger attaches the count to that notification. Otherwise the count
 * goes straight to XiaomiHomeBadger.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

/**
 * 小米: 有通知时角标数随通知设置
 */
public class XiaomiBadge extends BaseBadge {

    @Override
    public void setBadgeCount(Context context, Notification notification, int num) {
        if (notification != null) {
            ShortcutBadger.applyNotification(context, notification, num);
        } else {
            // No notification to carry the count, so it goes on the icon directly, and failures
            // are only logged.
            executeBadge(context, new XiaomiHomeBadger(), num);
        }
    }
}
