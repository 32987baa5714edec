/*
 * Decides whether an incoming notification vibrates and makes a sound. It combines per-user
 * settings read from shared preferences with the device ringer mode. sendNotification stops if the
 * user turned off new-message notifications. It vibrates for 200 ms when the ringer allows
 * vibration, the user enabled vibration and soundPath is not the empty string. It plays a sound
 * only in normal ringer mode with the user's sound switch on. Each getInstance call replaces the
 * shared static context used by every method.
 */
package com.cyrotia.fleet.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationManagerCompat;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.push.NotifyManager;
import com.cyrotia.fleet.push.model.PushNotification;
import com.cyrotia.fleet.util.SharedPreferencesUtils;

/**
 * 通知设置管理
 */
public class ZoomNotificationManager {

    /**
     * Static and overwritten by every getInstance call, so all callers share whichever context was
     * passed most recently.
     */
    private static Context mContext;
    private static volatile ZoomNotificationManager instance;

    private ZoomNotificationManager() {
    }

    public static synchronized ZoomNotificationManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new ZoomNotificationManager();
        }
        return instance;
    }


    public boolean hasSystemNotify() {
        // Reflects whether the system allows notifications for the app, independent of the user's
        // in-app switches.
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    public boolean hasNewSwitch() {
        return obtainNotification().newNotify;
    }

    private boolean hasSoundSwitch() {
        return obtainNotification().voiceNotify;
    }

    private boolean hasVibrateSwitch() {
        return obtainNotification().vibrateNotify;
    }

    /**
     * Settings are read fresh on every call for the current user, so changes and account switches
     * take effect immediately.
     */
    private PushNotification obtainNotification() {
        String userId = AppHelper.getInstance().getUserId();
        return SharedPreferencesUtils.getNotificationSetting(mContext, userId);
    }

    /**
     * Only normal ringer mode allows sound; vibrate, silent and any other mode give false.
     */
    private boolean hasSysSoundSwitch() {
        boolean hasSound = false;
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                hasSound = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                hasSound = false;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                hasSound = false;
                break;
        }
        return hasSound;
    }


    /**
     * Normal and vibrate modes allow vibration; silent and unrecognised modes do not.
     */
    private boolean hasSysVibrateSwitch() {
        boolean hasVibrate = true;
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                hasVibrate = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                hasVibrate = true;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                hasVibrate = false;
                break;
            default:
                hasVibrate = false;
                break;
        }
        return hasVibrate;
    }

    private static boolean isXiaoMiDevice() {
        //"android.os.Build.MANUFACTURER" 返回硬件制造商
        String lowerCaseManufacturer = Build.MANUFACTURER.toLowerCase();
        return lowerCaseManufacturer.contains("xiaomi");
    }

    public void sendNotification(String soundPath) {
        if (!hasNewSwitch())
            return;
        // A null soundPath still vibrates, because "".equals(null) is false; only an empty string
        // suppresses vibration.
        if (hasSysVibrateSwitch() && hasVibrateSwitch() && !"".equals(soundPath)) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
        if (hasSysSoundSwitch() && hasSoundSwitch()) {
            // This key selects the system default notification tone instead of a bundled clip.
            if (NotifyManager.MSG_EXTRA_NO_SOUND.equals(soundPath)) {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext, notification);
                r.play();
            } else {
                // Other keys go to SoundPoolManager, which throws if its init was never called.
                SoundPoolManager.getInstance().playSound(soundPath);
            }
        }
    }
}
