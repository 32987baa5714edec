/*
 * One shared instance classifies the current connection using the app context's
 * ConnectivityManager, read anew on every call.
 */
package com.cyrotia.fleet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrotia.fleet.AppHelper;

public final class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static final NetworkUtils sInstance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return sInstance;
    }

    /**
     * 当前网络类型: NETWORK_NONE(无网络) / NETWORK_WIFI / NETWORK_MOBILE(其他连接)
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager, no active network, or a network not yet connected all count as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, mobile data or otherwise, reports NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
