/*
 * Three notification switches, all on by default, plus int constants 0–2 named for the same three
 * settings.
 */
package com.cyrotia.fleet.push.model;

public class PushNotification {

    public boolean voiceNotify = true, vibrateNotify = true, newNotify = true;
    public static final int NOTIFICATION_NEW = 0;
    public static final int NOTIFICATION_VOICE = 1;
    public static final int NOTIFICATION_VIBRATE = 2;
}
