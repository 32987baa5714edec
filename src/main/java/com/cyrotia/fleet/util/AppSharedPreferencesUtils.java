/*
 * Persists session data in one private SharedPreferences file: a login token, the user profile, a
 * per-user car list and a per-user push message. Objects are stored as JSON strings through
 * MyJsonUtils and read back through the same converter, with a Gson TypeToken for the generic car
 * list. Every write uses commit, so it finishes on the calling thread before returning. Readers
 * fall back to defaults rather than throwing: an empty token, a fresh user with an empty driver,
 * an empty car list, or null for the push message.
 */
package com.cyrotia.fleet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.cyrotia.fleet.push.model.MessageEntity;
import com.cyrotia.fleet.webserver.result.UserDriverEntity;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Every key lives in one private preferences file. Per-user keys are the prefix plus userId, so
 * "u1" gives "app_user_car_list_u1".
 */
public class AppSharedPreferencesUtils {
    /**
     * This key has no trailing underscore, so userId "u1" gives the key "app_login_tokenu1".
     * PUSH_ENTITY joins the same way and gives "push_entityu1".
     */
    private static final String APP_LOGIN_TOKEN = "app_login_token";
    private static final String APP_USER = "app_user";
    private static final String APP_USER_CAR_LIST = "app_user_car_list_";
    private static final String PUSH_ENTITY = "push_entity";

    /**
     * Gives raw access to the same file the typed helpers use, so a caller passing a key such as
     * "app_user" reads or overwrites their data.
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = getAppSP(context);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Uses commit, which blocks until the value is written; its boolean result is not passed back
     * to the caller.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getAppSP(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存单个对象
     *
     * @param ctx      application context
     * @param tag      key
     * @param dataBean 对象，需json解析
     */
    private static boolean saveJsonData(Context ctx, String tag, Object dataBean) {
        boolean result = false;
        if (ctx != null && dataBean != null) {
            try {
                result = getAppSP(ctx).edit().putString(tag, MyJsonUtils.beanToJson(dataBean)).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A missing key hands null to MyJsonUtils.jsonToBean. Any exception from it is printed and the
     * method returns null, as it also does for a null context.
     */
    private static <T> T getJsonObjectData(Context ctx, String tag, Class<T> clazz) {
        T jsonData = null;
        if (ctx != null) {
            try {
                jsonData = MyJsonUtils.jsonToBean(getAppSP(ctx).getString(tag, null), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonData;
    }

    /**
     * 获取SharePreferences对象
     *
     * @param ctx context
     * @return SharedPreferences
     */
    private static SharedPreferences getAppSP(Context ctx) {
        // MODE_PRIVATE keeps the "app_" file private to this app, and every read, write and remove
        // in this class goes through this one file.
        return ctx.getSharedPreferences("app_", Context.MODE_PRIVATE);
    }

    public static void saveUserData(Context context, UserInfoEntity data) {
        saveJsonData(context, APP_USER, data);
    }

    /**
     * Never returns null: when nothing is stored or parsing fails, it builds an empty
     * UserInfoEntity whose driver is set to an empty UserDriverEntity.
     */
    public static UserInfoEntity getUserData(Context context) {
        UserInfoEntity cacheDataBean = getJsonObjectData(context, APP_USER, UserInfoEntity.class);
        UserInfoEntity dataBean;
        if (cacheDataBean == null) {
            dataBean = new UserInfoEntity();
            dataBean.setUserDriver(new UserDriverEntity());
        } else {
            dataBean = getJsonObjectData(context, APP_USER, UserInfoEntity.class);
        }
        return dataBean;
    }

    /**
     * A null list, or one that fails to serialize, stores null, and SharedPreferences treats
     * putString with null as removing the key. A null context does nothing.
     */
    public static void saveCarListData(Context context, ArrayList<CarInfoEntity> list, String userId) {
        if (context != null) {
            String result = null;
            if (list != null) {
                try {
                    result = MyJsonUtils.beanToJson(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SharedPreferences sharedPreferences = getAppSP(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(APP_USER_CAR_LIST + userId, result);
            editor.commit();
        }
    }

    /**
     * Returns an empty list when the key is missing or unreadable, but null when the context is
     * null.
     */
    public static ArrayList<CarInfoEntity> getCarListData(Context context, String userId) {
        ArrayList<CarInfoEntity> result = null;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getAppSP(context);
                // The anonymous TypeToken subclass keeps the ArrayList<CarInfoEntity> element
                // type, which a plain class literal would lose to erasure.
                Type type = new TypeToken<ArrayList<CarInfoEntity>>() {}.getType();
                result = MyJsonUtils.jsonToBean(sharedPreferences.getString(APP_USER_CAR_LIST + userId, null), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    public static void saveLoginToken(Context context, String userId, String token) {
        putString(context, APP_LOGIN_TOKEN + userId, token);
    }

    public static String getLoginToken(Context context, String userId) {
        // Returns "" rather than null when no token was saved for this user.
        return getString(context, APP_LOGIN_TOKEN + userId, "");
    }

    public static void savePushEntity(Context context, String userId, MessageEntity entity) {
        saveJsonData(context, PUSH_ENTITY + userId, entity);
    }

    /**
     * Returns null when no message is stored for the user or the stored JSON can't be parsed.
     */
    public static MessageEntity getPushEntity(Context context, String userId) {
        return getJsonObjectData(context, PUSH_ENTITY + userId, MessageEntity.class);
    }

    /**
     * Removes only this user's push entry, so other users' keys stay in place.
     */
    public static void clearPushEntity(Context context, String userId) {
        clear(context, PUSH_ENTITY + userId);
    }

    /**
     * 清空特定string的内容
     *
     * @param ctx application context
     * @param tag key
     */
    private static void clear(Context ctx, String tag) {
        if (ctx != null) {
            try {
                SharedPreferences sharedPreferences = getAppSP(ctx);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(tag);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
