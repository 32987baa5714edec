/*
 * Handles Xiaomi push callbacks. Both pass-through messages and arrived notification messages take
 * the "z-message" extra and hand it to NotifyManager on the XM_PASS_THROUGH channel. Command
 * results drive a two-step setup: a successful register sets the stored app token as the push
 * alias. A successful alias then reports that token to the server, and the alias result, success
 * or failure, is saved to shared preferences.
 */
package com.cyrotia.fleet.push.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.cyrotia.fleet.push.NotifyManager;
import com.cyrotia.fleet.push.model.PushTokenInfo;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.RenewPushTaskCallback;

public class MyMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "PushReceiver";
    /**
     * Extra key read by both message callbacks; the payload travels here, not in the message body.
     */
    public static final String Z_MESSAGE = "z-message";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);

        // 获取消息内容
        String content = miPushMessage.getExtra().get(Z_MESSAGE);

        Log.e(TAG, "【小米】收到透传消息：" + content);

        NotifyManager.getInstance().notifyMsg(context,NotifyManager.PushChannel.XM_PASS_THROUGH, content);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        // 获取消息内容
        String content = miPushMessage.getContent();
        Log.e(TAG, "【小米】收到通知消息：notifyId(" + miPushMessage.getNotifyId() + "); notifyType(" + miPushMessage.getNotifyType() + "), content(" + content + ")");
        // The content read above is only logged; only the extra under Z_MESSAGE is forwarded, and
        // on the same pass-through channel as onReceivePassThroughMessage.
        String message = miPushMessage.getExtra().get(Z_MESSAGE);

        NotifyManager.getInstance().notifyMsg(context,NotifyManager.PushChannel.XM_PASS_THROUGH, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        super.onCommandResult(context, commandMessage);
        // 获取应用Token，用作推送别名
        String token = SharedPreferencesUtils.getAppToken(context);
        String command = commandMessage.getCommand();

        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            // Result code 0 means success; any other code only logs the reason, so setAlias is not
            // called and no alias command result follows.
            if (commandMessage.getResultCode() == 0L) {
                Log.e(TAG, "【小米】" + "注册成功，开始设置别名");
                MiPushClient.setAlias(context, token, null);
            } else {
                Log.e(TAG, "【小米】" + "注册失败：" + commandMessage.getReason());
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            PushTokenInfo pushInfo;
            if (commandMessage.getResultCode() == 0L) {
                Log.e(TAG, "【小米】" + "设置别名成功");
                pushInfo = new PushTokenInfo(token,token);

                // 设置别名成功之后，调用接口，上传该别名
                UserWebService.getInstance().renewPush(true, token, new RenewPushTaskCallback());
            } else {
                Log.e(TAG, "【小米】" + "设置别名失败：" + commandMessage.getReason());
                pushInfo = new PushTokenInfo(commandMessage.getReason());
            }

            // Saved in both outcomes under the same key, so a failed alias attempt overwrites an
            // earlier saved success with the failure reason.
            SharedPreferencesUtils.savePushInfo(context, "key_xiaomi_push_info", pushInfo);
        }
    }

}
