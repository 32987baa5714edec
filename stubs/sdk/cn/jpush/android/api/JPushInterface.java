package cn.jpush.android.api;

import android.content.Context;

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
     * JPush answers an alias with a JPushMessage to the app's JPushMessageReceiver; the app declares
     * none, so there is no one to answer here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
