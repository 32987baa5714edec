package com.cyrotia.fleet.util;

import android.app.Activity;
import android.content.Context;

import com.cyrotia.fleet.com.cyrotia.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cyrotia.fleet.config.EnvConfig;
import com.cyrotia.fleet.push.model.PushNotification;
import com.cyrotia.fleet.push.model.PushTokenInfo;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * 设置和状态的存储, 读写都经过 AppSharedPreferencesUtils 的同一个文件
 */
public final class SharedPreferencesUtils {
    private static final String ENV_CONFIG = "env_config";
    private static final String SET_PSW = "set_psw_";
    private static final String CHECK_PERMISSION = "check_permission";
    private static final String LAST_LOCATION = "last_location";
    private static final String LOCATION_DATA = "location_data";
    private static final String MAP_TRAFFIC = "map_traffic";
    private static final String NOTIFICATION_SETTING = "notification_setting_";

    /**
     * 应用Token: 即登录Token (请求头 x-access-token), 也用作推送别名; 未登录时为""
     */
    public static String getAppToken(Context context) {
        return AppSharedPreferencesUtils.getLoginToken(context, AppSharedPreferencesUtils.getUserData(context).getUserId());
    }

    public static void putEnvConfig(Context context, String envConfig) {
        AppSharedPreferencesUtils.putString(context, ENV_CONFIG, envConfig);
    }

    /**
     * 保存的环境, 没有保存时为RELEASE
     */
    public static EnvConfig getEnvConfig(Context context) {
        try {
            return EnvConfig.valueOf(AppSharedPreferencesUtils.getString(context, ENV_CONFIG, ""));
        } catch (IllegalArgumentException e) {
            return EnvConfig.RELEASE;
        }
    }

    /**
     * 记录该用户已设置登录密码
     */
    public static void setPsw(Activity activity, String userId) {
        putBoolean(activity, SET_PSW + userId, true);
    }

    public static boolean isSetPsw(Context context, String userId) {
        return getBoolean(context, SET_PSW + userId, false);
    }

    /**
     * 记录已申请过权限
     */
    public static void checkPermission(Activity activity) {
        putBoolean(activity, CHECK_PERMISSION, true);
    }

    public static boolean isCheckPermission(Activity activity) {
        return getBoolean(activity, CHECK_PERMISSION, false);
    }

    public static void saveLastLoc(Context context, double lat, double lng, float direction) {
        saveLastLoc(context, lat, lng, direction, null);
    }

    public static void saveLastLoc(Context context, double lat, double lng, float direction, String address) {
        GpsLatLng latLng = new GpsLatLng(lat, lng);
        latLng.direction = direction;
        latLng.address = address;
        AppSharedPreferencesUtils.putString(context, LAST_LOCATION, MyJsonUtils.beanToJson(latLng));
    }

    /**
     * 最后一次定位, 没有时返回经纬度为0的点 (不返回null)
     */
    public static GpsLatLng getLastLatlng(Context context) {
        GpsLatLng latLng = getJson(context, LAST_LOCATION, GpsLatLng.class);
        return latLng == null ? new GpsLatLng() : latLng;
    }

    /**
     * 定位所在城市的地址信息, 没有时返回null
     */
    public static GeoCodingAddressDO getLocationData(Activity activity) {
        return getJson(activity, LOCATION_DATA, GeoCodingAddressDO.class);
    }

    public static boolean getMapTrafficSet(Context context) {
        return getBoolean(context, MAP_TRAFFIC, true);
    }

    public static void saveMapTrafficSet(Context context, boolean isOn) {
        putBoolean(context, MAP_TRAFFIC, isOn);
    }

    /**
     * 用户的新消息/声音/震动提醒设置, 未设置时全部开启
     */
    public static PushNotification getNotificationSetting(Context context, String userId) {
        PushNotification setting = getJson(context, NOTIFICATION_SETTING + userId, PushNotification.class);
        return setting == null ? new PushNotification() : setting;
    }

    /**
     * @param type PushNotification.NOTIFICATION_NEW / NOTIFICATION_VOICE / NOTIFICATION_VIBRATE
     */
    public static void updateNotificationSetting(Context context, String userId, int type, boolean isOn) {
        PushNotification setting = getNotificationSetting(context, userId);
        switch (type) {
            case PushNotification.NOTIFICATION_NEW:
                setting.newNotify = isOn;
                break;
            case PushNotification.NOTIFICATION_VOICE:
                setting.voiceNotify = isOn;
                break;
            case PushNotification.NOTIFICATION_VIBRATE:
                setting.vibrateNotify = isOn;
                break;
            default:
                break;
        }
        AppSharedPreferencesUtils.putString(context, NOTIFICATION_SETTING + userId, MyJsonUtils.beanToJson(setting));
    }

    public static void savePushInfo(Context context, String key, PushTokenInfo info) {
        AppSharedPreferencesUtils.putString(context, key, MyJsonUtils.beanToJson(info));
    }

    private static <T> T getJson(Context context, String key, Class<T> clazz) {
        try {
            return MyJsonUtils.jsonToBean(AppSharedPreferencesUtils.getString(context, key, null), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return Boolean.parseBoolean(AppSharedPreferencesUtils.getString(context, key, String.valueOf(defValue)));
    }

    private static void putBoolean(Context context, String key, boolean value) {
        AppSharedPreferencesUtils.putString(context, key, String.valueOf(value));
    }
}
