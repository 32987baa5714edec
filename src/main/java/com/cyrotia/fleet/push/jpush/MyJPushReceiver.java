/*
 * Receives JPush broadcasts and handles each by its action. On a connection change it binds the
 * stored app token as the push alias through TagAliasOperatorHelper. A custom message has its
 * "z-message" field posted as a local notification through NotifyManager, and a received
 * notification sets the badge. An opened notification brings up the home screen. Every broadcast
 * first increments NotifyManager's shared request code.
 */
package com.cyrotia.fleet.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.MainActivity;
import com.cyrotia.fleet.badge.BadgeManager;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.push.NotifyManager;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyJPushReceiver extends BroadcastReceiver
{
   private static final String TAG = "PushReceiver";

   public static final String Z_MESSAGE = "z-message";

   private static final String MSG_EXTRA_KEY_IS_TEST = "is_test";
   private static final String MSG_EXTRA_KEY_MSG_TYPE = "msg_type";
   private static final String MSG_EXTRA_KEY_SOUND = "sound";
   private static final String MSG_EXTRA_KEY_BADGE = "badge";
   private static final String MSG_EXTRA_KEY_SEND_TIME = "send_time";
   private static final String MSG_EXTRA_KEY_SOUND_TIMEOUT = "sound_timeout";
   private static final String MSG_EXTRA_KEY_DISTURB = "disturb";

   private static final String MSG_EXTRA_KEY_ID = "id";
   private static final String MSG_EXTRA_KEY_CAR_ID = "car_id";
   private static final String MSG_EXTRA_KEY_CAR_SPECIAL = "car_special";
   private static final String MSG_EXTRA_KEY_URL = "url";
   private static final String MSG_EXTRA_KEY_CHAT_ID = "chat_id";


    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs for every action, and processCustomMessage increments the code again, so a
        // custom message moves it by two before use, for example from 5 to 7.
        NotifyManager.getInstance().NOTIFICATION_REQUEST_CODE++;
        Bundle bundle = intent.getExtras();
        Log.e(TAG,"【极光】收到消息：" + intent.toString());
        // Actions that carry no payload give null here, and that null is only logged.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG,"【极光】收到extras消息：" + extras);

        if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            Log.e(TAG,"【极光】设置别名");
            setJPushAlias(context);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG,"JPush 用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG,"JPush 收到了自定义消息");
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG,"JPush 通知");
            // Passes a fixed count of 1 rather than a running total.
            BadgeManager.setBadgeCount(context,null,1);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG,"【极光】用户点击打开了通知" + extras);
            openNotification(context, bundle);
        }
    }

    private void setJPushAlias(Context context)
    {
        // The alias sent to JPush is the stored app token, and the same value is later reported to
        // the web service once JPush confirms it.
        String userToken = SharedPreferencesUtils.getAppToken(context);
        TagAliasBean b = new TagAliasBean();
        b.alias = userToken;
        b.isAliasAction = true;
        Log.e(TAG,"【极光】handleAction");
        // Passes the helper's static sequence, so repeated calls reuse one cache key and overwrite
        // the pending bean until a retry increments it.
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, b);
    }

    private void openNotification(Context context, Bundle bundle)
    {
        String jsonExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // Acts only as a gate: any parse failure, including null extras, returns before
            // navigation.
            JSONObject json = new JSONObject(jsonExtra);
        } catch (Exception e) {
            Log.e(TAG,"Unexpected: extras is not a valid json", e);
            return;
        }

        // An already visible MainActivity is left as it is, and only otherwise is home started.
        if (!AppHelper.getInstance().isActivityOnTop(MainActivity.class.getName())) {
            ActivityNav.home().startHomeActivity(context);
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.v(TAG,"【极光】收到自定义消息：" + extras );

        // This second increment gives the notification built below a code that differs from the
        // one the broadcast started with.
        NotifyManager.getInstance().NOTIFICATION_REQUEST_CODE++;

        try {
            JSONObject json = new JSONObject(extras);

            // A missing key yields an empty string, and that empty message is still posted.
            String message = json.optString(Z_MESSAGE);

            NotifyManager.getInstance().notifyMsg(
                    context,
                    NotifyManager.PushChannel.XM_PASS_THROUGH,
                    message,
                    NotifyManager.getInstance().NOTIFICATION_REQUEST_CODE);

        } catch (JSONException e) {
            // A parse failure is only logged, and no notification is shown.
            e.printStackTrace();
            Log.v(TAG,"【极光】收到自定义消息：extras 解析错误" );
        }
    }

}
