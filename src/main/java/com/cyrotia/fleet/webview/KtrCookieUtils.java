/*
 * Writes a fixed set of app and device values into the WebView cookie store for the root of a
 * given URL, and can also wipe that store. refreshCookie cuts the URL down to its root. It then
 * reads the login token, package name, last saved location, device type, version name and time
 * zone from AppHelper and SharedPreferencesUtils. Each value is written as its own cookie through
 * syncCookie. On releases before Lollipop, each write and each wipe is also pushed through
 * CookieSyncManager.
 */
package com.cyrotia.fleet.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.OsUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.net.MalformedURLException;
import java.net.URL;

public final class KtrCookieUtils {

    private final static String TAG = KtrCookieUtils.class.getSimpleName();

    public static void refreshCookie(String url){
        if(url==null || url.isEmpty()) return;
        String newUrl = "";

        try {
            URL urlObject = new URL(url);
            // Resolving "/" against the parsed URL keeps only the scheme, host and port. A page
            // URL with a path and query becomes that root followed by a single slash, so the
            // cookies cover the whole site.
            String baseUrl = new URL(urlObject, "/").toString();
            newUrl = baseUrl;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AppHelper appHelper = AppHelper.getInstance();
        GpsLatLng loc = SharedPreferencesUtils.getLastLatlng(appHelper.getContext());

        // Each setCookie call takes one name=value pair, so every value needs its own call. The
        // location read above must be non-null, because its fields are read directly.
        syncCookie(newUrl, "x-access-token=" + appHelper.getLoginToken());
        syncCookie(newUrl, "z-app=" + appHelper.getPackageName());
        syncCookie(newUrl, "z-lat="+String.valueOf(loc.latitude));
        syncCookie(newUrl, "z-lng="+String.valueOf(loc.longitude));
        syncCookie(newUrl, "z-sys=" + appHelper.getDeviceType());
        syncCookie(newUrl, "z-ver=" + appHelper.getVersionName());
        syncCookie(newUrl, "z-zone=" + appHelper.getTimeZone());
    }

    /**
     * Returns whether the store holds any cookie for url after the write, so it can be true
     * because of earlier cookies. refreshCookie does not read the result.
     */
    private static boolean syncCookie(String url, String value){
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setCookie(url, value);
        String newCookie = cookieManager.getCookie(url);

        // From Lollipop on, CookieManager persists by itself. Earlier releases need a
        // CookieSyncManager sync after each write.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppHelper.getInstance().getContext());
            cookieSyncManager.sync();
        }

        return MyTextUtils.isNotEmpty(newCookie);
    }


    /**
     * 移除cookie
     */
    @SuppressLint("NewApi")
    public static void removeAllCookies() {
        // Any exception from the cookie store is printed and swallowed, and the log line below
        // runs either way.
        try {
            if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.LOLLIPOP)) {
                // The null callback means the asynchronous removal result is not observed; flush
                // then writes the store to disk.
                CookieManager.getInstance().removeAllCookies(null);
                android.webkit.CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "removeAllCookies");
    }
}
