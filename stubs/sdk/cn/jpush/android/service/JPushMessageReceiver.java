package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for JPush's JPushMessageReceiver, the base of the app's receiver of JPush's operation
 * results. The stand-in's JPushInterface.setAlias answers with an ACTION_RECEIVE_MESSAGE intent
 * holding the sequence and the error code, handed here to onAliasOperatorResult as a JPushMessage.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ERROR_CODE = "error_code";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(EXTRA_SEQUENCE, 0),
                intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
