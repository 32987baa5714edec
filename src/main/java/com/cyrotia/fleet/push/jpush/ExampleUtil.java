/*
 * Reports true whenever NetworkUtils sees any connected network, Wi-Fi or otherwise.
 */
package com.cyrotia.fleet.push.jpush;

import android.content.Context;

import com.cyrotia.fleet.util.NetworkUtils;

public class ExampleUtil {

    public static boolean isConnected(Context context) {
        return NetworkUtils.getInstance().getNetworkType() != NetworkUtils.NETWORK_NONE;
    }
}
