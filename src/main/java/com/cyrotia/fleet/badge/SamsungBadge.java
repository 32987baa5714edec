/*
 * Sets the icon badge count through ShortcutBadger's Samsung launcher badger and ignores the
 * notification argument.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.Context;

import me.leolin.shortcutbadger.impl.SamsungHomeBadger;

/**
 * 三星
 */
public class SamsungBadge extends BaseBadge {

    @Override
    public void setBadgeCount(Context context, Notification notification, int num) {
        executeBadge(context, new SamsungHomeBadger(), num);
    }
}
