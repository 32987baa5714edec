package com.cyrotia.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.amap.api.location.AMapLocation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

/**
 * The host's part under Robolectric, which takes this class in place of MyApplication by its name.
 * Each test is a new start of the app, as a new process is on a device: the app's per-process
 * singletons and the AMap location SDK's last fixes begin empty, and the running-process list holds the app's own main process in the
 * foreground.
 */
public class TestMyApplication extends MyApplication {
    private static final String[] PROCESS_STATE = {
            "com.cyrotia.fleet.AppHelper", "com.cyrotia.fleet.data.UserData",
            "com.cyrotia.fleet.data.CityData", "com.cyrotia.fleet.config.AppConfigs",
            "com.cyrotia.fleet.config.InitManager", "com.cyrotia.fleet.manager.NetworkManager",
            "com.cyrotia.fleet.manager.ZoomNotificationManager", "com.cyrotia.fleet.manager.SoundPoolManager",
            "com.cyrotia.fleet.push.NotifyManager", "com.cyrotia.fleet.push.jpush.TagAliasOperatorHelper",
            "com.cyrotia.fleet.picker.utils.ToastUtils", "com.cyrotia.fleet.webserver.OkHttpManager",
            "com.cyrotia.fleet.webserver.UserWebService", "com.cyrotia.fleet.webserver.CarWebService",
            "com.cyrotia.fleet.webserver.CommonDataWebService", "com.cc680.http.BackendServerManager"};
    /** The AMap location SDK's in-memory last fixes (its obfuscated classes in location 5.5.0). */
    private static final String[] AMAP_LOCATION_STATE = {"com.loc.g", "com.loc.fk"};

    @Override
    public void onCreate() {
        clear(PROCESS_STATE, Object.class);
        clear(AMAP_LOCATION_STATE, AMapLocation.class);
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(process(this, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        super.onCreate();
    }

    /** Empties the classes' static fields of the given type (Strings and primitives stay). */
    private static void clear(String[] classes, Class<?> type) {
        for (String name : classes) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && type.isAssignableFrom(field.getType())
                            && !field.getType().isPrimitive() && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's main process as the running-process list shows it, with the given importance. */
    static ActivityManager.RunningAppProcessInfo process(Context context, int importance) {
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        return info;
    }
}
