/*
 * Checks push handling on the Xiaomi, Huawei and JPush channels by sending each SDK's broadcast to
 * the app's package. Registration tests wait until the server records a push token for the phone.
 * Display tests put the app in the background and read the posted notifications through the
 * NotificationManager shadow. In the foreground a push should vibrate and post nothing, and
 * without a login it should do neither. The server handle and application context are set before
 * each test and shared by the helpers.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.cyrotia.fleet.config.InitManager;
import com.cyrotia.fleet.push.model.PushExtraEntity;
import com.cyrotia.fleet.util.AppSharedPreferencesUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import fleetstub.StubServer;

/** Push registration and alias, pushes from the three channels, the notification and its click. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * A payload with a title, its text under the key "context", and a sound file name; shared by
     * several tests.
     */
    private static final String SPEEDING = "{\"title\":\"超速提醒\",\"context\":\"渝B12345 超速行驶\",\"sound\":\"bachu.mp3\"}";

    private StubServer mServer;
    private Context mApp;

    @Before
    public void startServer() throws Exception {
        // Started before each test; mApp is the context the broadcast and notification helpers
        // use.
        mServer = AppHost.startServer();
        mApp = AppHost.app();
    }

    /** Delivers a Xiaomi pass-through push with the payload under "z-message", as the push service does. */
    private void xiaomiPush(String payload) {
        // The payload travels in the message's extra map; setPackage limits the broadcast to this
        // app's receivers.
        mApp.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(mApp.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                        new MiPushMessage("", Collections.singletonMap("z-message", payload), 1, 0)));
        // Gives the receiver's posted work 100 ms of clock before the caller checks notifications.
        AppHost.run(100);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void xiaomiAliasReachesTheServerAndAPushInTheBackgroundLeadsHome() throws Exception {
        AppHost.login("13800000001", "123456");
        // The app's next start registers with Xiaomi again; the alias is now the login's token.
        MiPushClient.registerPush(mApp, InitManager.XM_PUSH_APP_ID, InitManager.XM_PUSH_APP_KEY);
        String token = AppSharedPreferencesUtils.getLoginToken(mApp, "u1");
        // The server's push token for the phone becomes the login token; waitFor polls while the
        // request runs.
        AppHost.waitFor(() -> token.equals(mServer.pushToken("13800000001")));
        // The Xiaomi push info saved in preferences holds the same token.
        assertTrue(AppSharedPreferencesUtils.getString(mApp, "key_xiaomi_push_info", "").contains(token));

        // A background app is needed for a notification; the last test shows that a foreground
        // push posts none.
        AppHost.background();
        xiaomiPush(SPEEDING);
        Notification shown = notifications().get(0);
        assertEquals("超速提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("渝B12345 超速行驶", shown.extras.getString(Notification.EXTRA_TEXT));
        // A second push with another title: each notification opens its own push.
        xiaomiPush("{\"title\":\"熄火\",\"context\":\"渝B12345 熄火\"}");
        // Each notification's PendingIntent carries its own PushExtraEntity, so each saved push's
        // title must match that notification's title.
        for (Notification each : notifications()) {
            PushExtraEntity push = (PushExtraEntity) shadowOf(each.contentIntent).getSavedIntent()
                    .getSerializableExtra("key_push_url");
            assertEquals(each.extras.getString(Notification.EXTRA_TITLE), push.title);
        }

        // Sending the first notification's intent starts LaunchActivity, which goes home after the
        // launch wait.
        shown.contentIntent.send();
        AppHost.run(100);
        assertTrue(AppHost.next() instanceof LaunchActivity);
        AppHost.run(2100);
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void jpushConnectionSendsTheAliasOnTheJPushChannel() throws Exception {
        AppHost.login("13800000002", "123456");
        // JPush tells the app it is connected (with its connection state), as the SDK does.
        mApp.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(mApp.getPackageName())
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        // The token saved for u2 is what the server should record once JPush reports a connection.
        String token = AppSharedPreferencesUtils.getLoginToken(mApp, "u2");
        AppHost.waitFor(() -> token.equals(mServer.pushToken("13800000002")));
        // The user record's _pushType reads 1 after the JPush path.
        assertEquals(1, mServer.user("u2").get("_pushType").getAsInt());
    }

    @Test
    public void huaweiAndJPushPushesShowInTheBackground() throws Exception {
        AppHost.login("13800000002", "123456");
        // Huawei's own token, not the login token, is what the server records for this phone.
        mApp.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(mApp.getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, "hw-token-1"));
        AppHost.waitFor(() -> "hw-token-1".equals(mServer.pushToken("13800000002")));

        AppHost.background();
        // Huawei's payload comes as UTF-8 bytes, while JPush's sits under z-message inside a JSON
        // extra string.
        mApp.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(mApp.getPackageName())
                .putExtra(PushReceiver.EXTRA_MSG, SPEEDING.getBytes(StandardCharsets.UTF_8)));
        mApp.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(mApp.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("z-message",
                        "{\"title\":\"熄火\",\"context\":\"渝B23456 熄火\"}").toString()));
        AppHost.run(100);
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (Notification shown : notifications()) {
            titles.add(shown.extras.getString(Notification.EXTRA_TITLE));
        }
        // Compared as a set, since the two channels' notifications may be posted in either order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("超速提醒", "熄火")), titles);
    }

    @Test
    public void inTheForegroundAPushOnlySoundsAndWithoutALoginNothingHappens() throws Exception {
        // Without a login, a push posts nothing and does not vibrate.
        xiaomiPush(SPEEDING);
        assertTrue(notifications().isEmpty());
        assertFalse(shadowOf((Vibrator) mApp.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        AppHost.login("13800000001", "123456");
        xiaomiPush(SPEEDING);
        assertTrue(notifications().isEmpty());
        // Logged in, with the process in the foreground as TestMyApplication sets it, the push
        // vibrates for 200 ms and posts no notification.
        assertEquals(200, shadowOf((Vibrator) mApp.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
