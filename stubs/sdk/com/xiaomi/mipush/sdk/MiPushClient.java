package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

/**
 * Stand-in for Xiaomi push's MiPushClient. There is no Xiaomi server here: registering and setting
 * an alias answer at once with a command result, sent to the app's receivers for
 * PushMessageReceiver.ACTION_RECEIVE_MESSAGE.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    public static void registerPush(Context context, String appId, String appKey) {
        sendResult(context, new MiPushCommandMessage(COMMAND_REGISTER, 0L, null));
    }

    public static void setAlias(Context context, String alias, String category) {
        // An empty alias names no device: it is refused, and nothing of it reaches the app's server.
        sendResult(context, TextUtils.isEmpty(alias)
                ? new MiPushCommandMessage(COMMAND_SET_ALIAS, 1L, "alias is empty")
                : new MiPushCommandMessage(COMMAND_SET_ALIAS, 0L, null));
    }

    private static void sendResult(Context context, MiPushCommandMessage result) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            context.sendBroadcast(new Intent(intent).setClassName(context, info.activityInfo.name));
        }
    }
}
