/*
 * Process-wide holder that reads settings from the application's manifest meta-data. init must run
 * once before getInstance, which otherwise throws, and later init calls are ignored. Every
 * meta-data read goes through getAppMetaDataString, which turns failures into an empty string.
 */
package com.cyrotia.fleet.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyrotia.fleet.util.Log;

public class AppConfigs {

    private static final String TAG = AppConfigs.class.getSimpleName();

    private static final String WELCOME_PICTURE_VERSION = "welcome_picture_version";

    private final Context mAppContext;

    private static AppConfigs ourInstance;

    public static AppConfigs getInstance() {
        if (ourInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }

        return ourInstance;
    }

    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new AppConfigs(context);
        }
    }

    private AppConfigs(Context context) {
        // Keeps the application context so the singleton holds no Activity.
        mAppContext = context.getApplicationContext();
    }

    public String getTempFileProviderAuthorities() {
        return getAppMetaDataString("com.cyrotia.fleet.TempFileProviderAuthorities");
    }

    public int getWelComePictureVersion() {
        String string = getAppMetaDataString(WELCOME_PICTURE_VERSION);
        // The value must be an integer string, optionally padded with whitespace; an empty or
        // non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(string.trim());
    }

    /**
     * Returns "" in three cases: the package lookup fails, the manifest has no meta-data bundle
     * (caught as NullPointerException), or the key is missing.
     */
    private String getAppMetaDataString(String name) {
        String string = null;
        try {
            ApplicationInfo appInfo = mAppContext.getPackageManager().getApplicationInfo(
                    mAppContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            string = metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        if (string == null) {
            string = "";
        }

        return string;
    }

    /**
     * These two values come from InitManager constants, not from meta-data.
     */
    public String getMiPushAppId() {
        return InitManager.XM_PUSH_APP_ID;
    }

    public String getMiPushAppKey() {
        return InitManager.XM_PUSH_APP_KEY;
    }
}
