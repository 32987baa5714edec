/*
 * Application class that enables multidex and keeps a static reference to itself. In onCreate it
 * sets up logging, environment URLs, the web services, configuration and other app-wide helpers in
 * a fixed order. The push client is registered only in the main process, and only when both the
 * app id and the key from AppConfigs are non-empty.
 */
package com.cyrotia.fleet;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrotia.fleet.config.AppConfigs;
import com.cyrotia.fleet.config.InitManager;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.manager.SoundPoolManager;
import com.cyrotia.fleet.provider.TempFileProvider;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.CommonDataWebService;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.url.EnvUrlManager;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getInstance returns null before then.
     */
    private static MyApplication mInstance = null;
    public static boolean isAppOnForeground = false;

    public MyApplication() {
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Log.init(this, true);
        // Runs before initWebService, so environment URLs are set up before any web service is
        // initialised.
        EnvUrlManager.init();
        initWebService();

        AppConfigs.init(this);

        InitManager.getInstance().init(this);

        AppHelper.init(this);

        ImageLoaderHelper.init(this);

        SoundPoolManager.init(this);

        // Reads its authority from AppConfigs, so AppConfigs.init must run earlier in this method.
        TempFileProvider.init(AppConfigs.getInstance().getTempFileProviderAuthorities());
        // Push registration is skipped in any other process of the app.
        if (AppHelper.getInstance().isMainProcess()) {
            intiOtherSdk();
        }

    }

    private void intiOtherSdk() {
        String APP_ID = AppConfigs.getInstance().getMiPushAppId();
        String APP_KEY = AppConfigs.getInstance().getMiPushAppKey();
        // Registration is skipped silently if either the id or the key is empty.
        if (!MyTextUtils.isEmpty(APP_ID) && !MyTextUtils.isEmpty(APP_KEY)) {
            Log.e("PushReceiver","【小米】开始注册");
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
    }

    /**
     * web service init
     */
    private void initWebService() {
        CommonDataWebService.init(this);
        CarWebService.init(this);//车辆
        UserWebService.init(this);//用户
    }

}
