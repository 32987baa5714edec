/*
 * Starts the account screens: environment config, login, password setup and change, phone change,
 * push settings and offline maps. Each method fills an explicit Intent through IntentExtra where
 * there are arguments and then launches it. The class holds only its eager singleton.
 */
package com.cyrotia.fleet.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.EnvConfigActivity;
import com.cyrotia.fleet.FirstSetPasswordActivity;
import com.cyrotia.fleet.LoginByPasActivity;
import com.cyrotia.fleet.offlinemap.OfflineMapActivity;
import com.cyrotia.fleet.setting.PushSettingActivity;
import com.cyrotia.fleet.user.ChangePhoneVerifyActivity;
import com.cyrotia.fleet.user.UpdatePswActivity;
import com.cyrotia.fleet.user.UptPhoneNewPhoneActivity;

public class ActivityNavUser {
    private static ActivityNavUser ourInstance = new ActivityNavUser();


    public void startEnvConfig(Context context) {
        Intent intent = new Intent(context, EnvConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keeps the current back stack, so Back returns to the screen that opened login;
     * startLoginClearTask below clears the stack instead.
     */
    public void startLogin(Context context) {
        Intent intent = new Intent(context, LoginByPasActivity.class);
        context.startActivity(intent);
    }

    public void startFirstSetPasswordActivity(Context context, String mobile, String code) {
        Intent intent = new Intent(context, FirstSetPasswordActivity.class);
        // mobile and code are stored under LOGIN_MOBILE and LOGIN_SET_PASSWORD_CODE, and getMobile
        // and getVerifyCode read them back, returning null if they are missing.
        IntentExtra.setMobile(intent, mobile);
        IntentExtra.setVerifyCode(intent, code);
        context.startActivity(intent);
    }

    public void startLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginByPasActivity.class);
        // CLEAR_TASK first finishes every activity in the task, so none that was opened before the
        // login screen can be returned to. NEW_TASK must accompany it and also allows a
        // non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public void starNewsNotificationActivity(Context context) {
        Intent intent = new Intent(context, PushSettingActivity.class);
        context.startActivity(intent);
    }

    public void startUptPhoneNewPhoneActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, UptPhoneNewPhoneActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public void startChangePhoneVerifyActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChangePhoneVerifyActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public void startUpdateLoginPawActivity(Context context, boolean isForget) {
        Intent intent = new Intent(context, UpdatePswActivity.class);
        // isForgetActivity reads this flag with a default of false, so a missing extra reads the
        // same as false.
        IntentExtra.setForgetActivity(intent, isForget);
        context.startActivity(intent);
    }

    public void startOfflineMapActivity(Context context) {
        Intent intent = new Intent(context, OfflineMapActivity.class);
        context.startActivity(intent);
    }

    public static ActivityNavUser getInstance() {
        return ourInstance;
    }

    private ActivityNavUser() {
    }
}
