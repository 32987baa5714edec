/*
 * Sets the icon badge count through ShortcutBadger's Sony launcher badger and ignores the
 * notification argument.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.Context;

import me.leolin.shortcutbadger.impl.SonyHomeBadger;

/**
 * 索尼
 */
public class SonyBadge extends BaseBadge {

    @Override
    public void setBadgeCount(Context context, Notification notification, int num) {
        executeBadge(context, new SonyHomeBadger(), num);
    }
}
