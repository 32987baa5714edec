/*
 * Sets the launcher badge on Huawei devices. setBadgeCount first calls isSupportByVersion, which
 * needs the Huawei launcher package installed with a versionCode of at least 63029. It then calls
 * the launcher's content provider method change_badge with a Bundle holding the launcher activity
 * class, the package name and the count.
 */
package com.cyrotia.fleet.badge;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.cyrotia.fleet.util.Log;

/**
 * 华为
 * **/
public class HuaweiBadge extends BaseBadge {
    public static final String TAG = "HuaweiBadge";

    @Override
    public void setBadgeCount(Context context, Notification notification, int num) {
        // Any Exception from the version check or the provider call is caught and logged, not
        // rethrown to the caller.
        try {
            //先检测版本号
            boolean support = isSupportByVersion(context);
            if (!support) {
                Log.v(TAG, "this hua wei phone not support badge");
                return;
            }
            Bundle bunlde = new Bundle();
            bunlde.putString("class", getLauncherClassName(context));// 启动页
            bunlde.putString("package", context.getPackageName()); //包名
            bunlde.putInt("badgenumber", num); // 要显示的数字
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "华为角标异常");
        }
    }

    /**
     * 华为桌面的版本
     * <p/>
     * 根据 launchVersionCode 的版本号来判断角标功能
     */
    public boolean isSupportByVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the launcher package is missing, NameNotFoundException is logged and the method
            // returns false. An installed versionCode of 63028 also returns false.
            PackageInfo pi = packageManager.getPackageInfo("com.huawei.android.launcher", 0);
            if (pi.versionCode >= 63029) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }


}
