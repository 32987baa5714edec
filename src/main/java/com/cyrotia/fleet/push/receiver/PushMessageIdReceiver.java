/*
 * Handles the notification-click broadcast. For the matching action it copies the push payload and
 * message type into an intent for LaunchActivity and starts it; broadcasts with any other action
 * do nothing.
 */
package com.cyrotia.fleet.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.LaunchActivity;
import com.cyrotia.fleet.push.model.PushExtraEntity;
import com.cyrotia.fleet.util.Log;

/**
 * 推送消息的点击动作接入
 */
public class PushMessageIdReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_PUSH_CHANNEL = "key_push_channel";
    public static final String KEY_PUSH_URL = "key_push_url";
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.zoom.action.PUSH_MESSAGE_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(ACTION_PUSH_MESSAGE_ID.equals(action)) {

            //从1970年1月1日以来的秒数
            String uniqueNum = String.valueOf(System.currentTimeMillis() / 1000);


            //消息类型
            int messageType = intent.getIntExtra(KEY_MESSAGE_TYPE, 0);

            //推送渠道
            int pushChannel = intent.getIntExtra(KEY_PUSH_CHANNEL, -1);

            //推送的内容
            PushExtraEntity pushExtraEntity = (PushExtraEntity) intent.getSerializableExtra(KEY_PUSH_URL);

            Log.e(TAG, "推送点击");

            Intent launchIntent = new Intent(context, LaunchActivity.class);
            // Required because the activity is started from a receiver's context rather than an
            // activity, so Android needs a new task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The payload is attached only when present, so LaunchActivity sees no
            // CLICK_NOTIFY_BAR_URL extra for a click without one.
            if(pushExtraEntity != null) {
                launchIntent.putExtra(LaunchActivity.CLICK_NOTIFY_BAR_URL, pushExtraEntity);
            }

            // Forwarded under the same key it arrived with, so LaunchActivity reads it with
            // KEY_MESSAGE_TYPE.
            launchIntent.putExtra(KEY_MESSAGE_TYPE, messageType);

            context.startActivity(launchIntent);
        }
    }

}
