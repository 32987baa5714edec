/*
 * Passes each alias operation result from the JPush SDK, with its context, straight to the shared
 * TagAliasOperatorHelper instance; other callbacks keep the base receiver's behaviour.
 */
package com.cyrotia.fleet.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光别名设置的结果交给 TagAliasOperatorHelper，成功时由它把别名上报服务器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }
}
