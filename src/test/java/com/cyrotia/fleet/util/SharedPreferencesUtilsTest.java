package com.cyrotia.fleet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cyrotia.fleet.config.EnvConfig;
import com.cyrotia.fleet.push.model.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).get();
    private final Context mContext = mActivity.getApplicationContext();

    @Test
    public void passwordSetFlagIsKeptPerUser() {
        assertFalse(SharedPreferencesUtils.isSetPsw(mContext, "u1"));
        SharedPreferencesUtils.setPsw(mActivity, "u1");
        assertTrue(SharedPreferencesUtils.isSetPsw(mContext, "u1"));
        assertFalse(SharedPreferencesUtils.isSetPsw(mContext, "u2"));
    }

    @Test
    public void envChoiceAndTrafficSwitchReadBack() {
        assertEquals(EnvConfig.RELEASE, SharedPreferencesUtils.getEnvConfig(mContext));
        // EnvConfigActivity 存的是枚举的字符串
        SharedPreferencesUtils.putEnvConfig(mContext, EnvConfig.DEV + "");
        assertEquals(EnvConfig.DEV, SharedPreferencesUtils.getEnvConfig(mContext));

        assertTrue(SharedPreferencesUtils.getMapTrafficSet(mContext));
        SharedPreferencesUtils.saveMapTrafficSet(mContext, false);
        assertFalse(SharedPreferencesUtils.getMapTrafficSet(mContext));
    }

    @Test
    public void notificationFlagsStartOnAndChangeOnePerUser() {
        SharedPreferencesUtils.updateNotificationSetting(mActivity, "u1", PushNotification.NOTIFICATION_VOICE, false);
        SharedPreferencesUtils.updateNotificationSetting(mActivity, "u1", PushNotification.NOTIFICATION_NEW, false);
        PushNotification u1 = SharedPreferencesUtils.getNotificationSetting(mContext, "u1");
        assertFalse(u1.voiceNotify);
        assertFalse(u1.newNotify);
        assertTrue(u1.vibrateNotify);
        PushNotification u2 = SharedPreferencesUtils.getNotificationSetting(mContext, "u2");
        assertTrue(u2.voiceNotify && u2.newNotify && u2.vibrateNotify);
    }
}
