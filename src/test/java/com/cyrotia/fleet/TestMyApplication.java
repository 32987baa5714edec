package com.cyrotia.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Process;

import java.util.Collections;

/**
 * The host's part under Robolectric (it takes this class in place of MyApplication by its name):
 * the running-process list holds the app's own main process, as it does on a device.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(getPackageName(), Process.myPid(), null)));
        super.onCreate();
    }
}
