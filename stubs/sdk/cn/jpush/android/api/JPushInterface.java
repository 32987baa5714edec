package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for JPush's JPushInterface: the broadcast actions and the extras key that
 * push/jpush/MyJPushReceiver reads, and setAlias. A push is delivered by broadcasting one of these
 * actions to the app with the JSON extras under EXTRA_EXTRA.
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * JPush answers an alias with a JPushMessage to the app's JPushMessageReceiver: error code 0, or
     * 6003 (invalid alias) for an empty one, which names no device.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName()).addCategory(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence)
                .putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, TextUtils.isEmpty(alias) ? 6003 : 0));
    }
}
