/*
 * Handles the app's own notification-click broadcast. When the action matches, it starts
 * LaunchActivity in a new task. The activity receives the message type and, when present, the
 * serialized MessageEntity under "click_notificationbar_url".
 */
package com.cyrotia.fleet.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.LaunchActivity;
import com.cyrotia.fleet.push.model.MessageEntity;
import com.cyrotia.fleet.util.Log;

public class PushMessageIdReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.zoom.action.PUSH_MESSAGE_CLICK";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_PUSH_CHANNEL = "key_push_channel";
    public static final String KEY_PUSH_URL = "key_push_url";
    private static final String TAG = "PushReceiver";

    public PushMessageIdReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE_ID.equals(intent.getAction())) {
            String msgId = String.valueOf(System.currentTimeMillis() / 1000L);
            // The type defaults to 0 when the sender put no type extra.
            int type = intent.getIntExtra(KEY_MESSAGE_TYPE, 0);
            int channel = intent.getIntExtra(KEY_PUSH_CHANNEL, -1);
            // This is null when the extra is absent, and then no url extra is attached below.
            MessageEntity url = (MessageEntity)intent.getSerializableExtra(KEY_PUSH_URL);
            Log.e(TAG,"推送点击");
            Intent notification = new Intent(context, LaunchActivity.class);
            // A receiver's context is not an Activity, and Android requires this flag to start an
            // activity from it.
            notification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (url != null) {
                notification.putExtra("click_notificationbar_url", url);
            }

            notification.putExtra("key_message_type", type);
            context.startActivity(notification);
        }

    }

}
