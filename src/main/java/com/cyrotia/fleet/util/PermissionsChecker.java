/*
 * Checks runtime permissions against the application context.
 */
package com.cyrotia.fleet.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holding the application context keeps this checker from retaining an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 缺少其中任一权限时返回true
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first denied permission; an empty argument list gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
