/*
 * Returns true when the running API level is at least the given one.
 */
package com.cyrotia.fleet.util;

import android.os.Build;

public final class OsUtils {

    public static boolean isSdkVersionNoLessThan(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
}
