/*
 * Turns a push payload into a user-visible alert. notifyMsg parses the JSON into a PushExtraEntity
 * and hands it to doPush, which first asks isPushDisplay. With no logged-in user nothing happens,
 * and while the app is in the foreground the entity goes to the event bus and only a sound is
 * played through ZoomNotificationManager. In the background, and if that manager's switch is on, a
 * notification is built whose click broadcasts the channel and entity to PushMessageIdReceiver.
 * The synchronized notifyMsg methods serialize this work and the request-code counter.
 */
package com.cyrotia.fleet.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.manager.EventBusManager;
import com.cyrotia.fleet.manager.ZoomNotificationManager;
import com.cyrotia.fleet.push.model.PushExtraEntity;
import com.cyrotia.fleet.push.receiver.PushMessageIdReceiver;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyJsonUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public class NotifyManager {

    public static final String TAG = "PushReceiver";

    public static final String MSG_EXTRA_NO_SOUND = "default";

    public static final String PUSH_MESSAGE_DISPLAY_STATE_DISPLAY = "1";
    public static final String PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY = "2";

    private static final int NOTIFY_ID_CHAT_MSG = 101;

    private static final int NO_LIMIT = -1;

    private static HashMap<String, Integer> sNotifyNumbers = new HashMap<String, Integer>();

    private static volatile NotifyManager mInstance = null;

    /**
     * Bumped by the receivers for each message; passed to notifyMsg as the click PendingIntent's
     * request code.
     */
    public int NOTIFICATION_REQUEST_CODE;

    private NotifyManager() {

    }

    /**
     * Synchronized lazy creation, so concurrent callers share one instance.
     */
    public synchronized static NotifyManager getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyManager();
        }
        return mInstance;
    }

    /**
     * @Description 清理消息数量
     */
    public static void clearUnreadMsgNumber() {
        sNotifyNumbers.clear();
    }

    /**
     * 解析推送附加数据并展示通知栏消息
     */
    public synchronized void notifyMsg(final Context context, final PushChannel type, final String msg) {
        // Pre-increments the shared counter, so each call through here gets a fresh request code.
        notifyMsg(context, type, msg, ++NOTIFICATION_REQUEST_CODE);
    }

    public synchronized void notifyMsg(final Context context, final PushChannel type, final String msg,
                                       final int requestCode) {

        PushExtraEntity actionbean = null;
        // An empty or null msg, or JSON that fails to parse, ends with nothing shown.
        if (!TextUtils.isEmpty(msg)) {
            try {
                actionbean = MyJsonUtils.jsonToBean(msg, PushExtraEntity.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (actionbean != null) {
            doPush(context, type, actionbean, requestCode);
        }
    }

    private void doPush(Context context, PushChannel type, PushExtraEntity actionbean, int requestCode) {
        if (actionbean == null || !isPushDisplay(context, actionbean)) {
            return;
        }
        ZoomNotificationManager zoomNotificationManager = ZoomNotificationManager.getInstance(context);
        if (!zoomNotificationManager.hasNewSwitch()) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.app_launcher)
            .setContentTitle(actionbean.title)
            .setContentText(actionbean.context)
            .setAutoCancel(true);
        boolean customSound = false;
        String sound = actionbean.sound;
        if (!TextUtils.isEmpty(sound) && !MSG_EXTRA_NO_SOUND.equals(sound)) {
            // split takes a regex, so the dot is quoted. "ding.mp3" becomes "ding" and is looked
            // up as a raw resource. A nonzero id becomes an android.resource URI; otherwise the
            // builder keeps no sound, and the variable now holds "ding".
            String[] fileNames = sound.split(Pattern.quote("."));
            sound = fileNames[0];
            int id = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
            if (id != 0) {
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
                if (uri != null) {
                    customSound = true;
                    builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
                }
            }
        }
        Intent intent = new Intent(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID);
        intent.addCategory(AppHelper.getInstance().getPackageName());
        intent.putExtra(PushMessageIdReceiver.KEY_PUSH_CHANNEL, type.getValue());
        intent.putExtra(PushMessageIdReceiver.KEY_PUSH_URL, actionbean);
        // Notifications with the same request code share this PendingIntent, so FLAG_UPDATE_CURRENT
        // replaces earlier extras with the latest entity.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Its empty intent keeps it apart from the click PendingIntent, whatever the request codes.
            PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(context, 1,
                new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setFullScreenIntent(fullScreenPendingIntent, true);
        }

        Notification notification = builder.build();

        // Vibration is added unless sound is exactly empty, so null, "default" and unresolved
        // names like "ding" all vibrate.
        if (!"".equals(sound)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // Only the "default" value brings in the system sound. An unresolved name such as "ding"
        // stays silent here, unlike the foreground path, which falls back to "default".
        if (!customSound && MSG_EXTRA_NO_SOUND.equals(sound)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        //通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is the tag and the id is fixed, so a new push with the same title replaces the
        // earlier one, while different titles stack.
        manager.notify(actionbean.title, NOTIFY_ID_CHAT_MSG, notification);
    }

    private boolean isPushDisplay(Context context, PushExtraEntity actionbean) {
        if (!AppHelper.getInstance().existLoginUser()) {
            return false;
        }

        if (!AppHelper.getInstance().isAppInBackground()) {// app处于前台
            Log.d(TAG, "notifyMsg()  但是app处于前台  ");
            EventBusManager.global().post(actionbean);
            String sound = actionbean.sound;
            if (!TextUtils.isEmpty(sound) && !MSG_EXTRA_NO_SOUND.equals(sound)) {
                String[] fileNames = sound.split(Pattern.quote("."));
                sound = fileNames[0];
                int id = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
                // A name with no raw resource falls back to "default". An empty base name, as from
                // ".mp3", is kept as it is.
                if (id == 0 && !"".equals(sound)) {
                    sound = MSG_EXTRA_NO_SOUND;
                }
            }

            // Returning false keeps doPush from also posting a system notification.
            ZoomNotificationManager.getInstance(context).sendNotification(sound);
            return false;
        } else {

            Log.d(TAG, "notifyMsg() 但是app处于非前台 ");
            return true;
        }
    }

    /**
     * Each value is a distinct power of two, with 0x10 unused. getValue is what doPush puts into
     * the click broadcast.
     */
    public enum PushChannel {
        JG_PASS_THROUGH(0x01),//极光透传
        XM_PASS_THROUGH(0x02),//小米透传
        XM_NOTIFICATION(0x04),//小米通知
        HW_PASS_THROUGH(0x08),//华为通知
        UM_PASS_THROUGH(0x20),//友盟透传
        GT_PASS_THROUGH(0x40),
        XG_PASS_THROUGH(0x80);//信鸽

        public int value;

        PushChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
