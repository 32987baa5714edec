/*
 * Keeps the logged-in user and per-user daily clock records in shared preferences through
 * AppSharedPreferencesUtils. A user counts as logged in when the stored user id is non-empty.
 * login stores only users that have an id, and logout overwrites the stored user with a blank one
 * instead of removing it. Clock records live as a JSON list under a key built from USER_CLOCK_DATA
 * plus the current user id, so their result depends on who is logged in at call time.
 */
package com.cyrotia.fleet.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.util.AppSharedPreferencesUtils;
import com.cyrotia.fleet.util.MyJsonUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.result.UserDriverEntity;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的数据获取、保存和缓存<br>
 */
public final class UserData {

    public static final String TAG = UserData.class.getSimpleName();

    private static volatile UserData sInstance;
    private final Context mContext;
    /**
     * Prefix of the per-user clock key; for example, user id 42 gives user_clock_data_42.
     */
    private static final String USER_CLOCK_DATA = "user_clock_data_";

    public void saveUserData(UserInfoEntity user) {
        AppSharedPreferencesUtils.saveUserData(AppHelper.getInstance().getContext(), user);
    }

    public UserInfoEntity getLoginUserData() {
        UserInfoEntity loginUser = AppSharedPreferencesUtils.getUserData(AppHelper.getInstance().getContext());
        return loginUser;
    }

    /**
     * Stores an empty user object with an empty driver rather than deleting the saved entry.
     */
    private void clearLoginUser() {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserDriver(new UserDriverEntity());
        AppSharedPreferencesUtils.saveUserData(AppHelper.getInstance().getContext(), user);
    }

    /**
     * 是否存在已登录用户
     */
    public boolean existLoginUser() {
        boolean ret = false;
        UserInfoEntity loginUser = getLoginUserData();
        if (MyTextUtils.isNotEmpty(loginUser.getUserId())) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        UserInfoEntity loginUser = getLoginUserData();
        return loginUser.getUserId();
    }

    /**
     * 获取用户所属机构id
     */
    public String getUserOrgId() {
        UserInfoEntity loginUser = getLoginUserData();
        return loginUser.getOrgId();
    }

    /**
     * 登录
     *
     * @param user 登录接口获取的用户
     */
    public boolean login(UserInfoEntity user) {
        boolean res = false;
        // Rejects null users and users without an id, and returns whether the user was stored.
        if (user != null && !MyTextUtils.isEmpty(user.getUserId())) {
            saveUserData(user);
            res = true;
        }
        return res;

    }

    /**
     * 登出或者退出
     */
    public boolean logout() {
        clearLoginUser();
        return true;
    }

    /**
     * 修改缓存的用户信息
     */
    public void updateUserData(UserInfoEntity tempInfo) {
        saveUserData(tempInfo);
    }

    /**
     * 打卡记录，按用户保存；每天一条，以 date 区分
     */
    public List<DayClockData> getUserClockData() {
        // A missing entry or unparseable JSON yields an empty list, so callers never receive null.
        List<DayClockData> list = null;
        try {
            list = MyJsonUtils.jsonToBean(AppSharedPreferencesUtils.getString(mContext, USER_CLOCK_DATA + getUserId(),
                    null), new TypeToken<ArrayList<DayClockData>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<DayClockData>() : list;
    }

    /**
     * 某天的打卡记录，没有时返回 null
     */
    public DayClockData getUserClockData(String date) {
        // Null entries are skipped, and date itself must be non-null.
        for (DayClockData data : getUserClockData()) {
            if (data != null && date.equals(data.date)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 保存一天的打卡记录，替换同一天的旧记录
     */
    public void refreshUserClockData(DayClockData clockData) {
        List<DayClockData> list = getUserClockData();
        // Walks backwards so that removals do not shift unvisited indices. Every stored entry with
        // the same date is removed before the new one is appended, which leaves one entry for that
        // date. clockData.date must be non-null.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (clockData.date.equals(list.get(i).date)) {
                list.remove(i);
            }
        }
        list.add(clockData);
        try {
            // A failed write is only logged, so the previously stored list stays in place.
            AppSharedPreferencesUtils.putString(mContext, USER_CLOCK_DATA + getUserId(), MyJsonUtils.beanToJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UserData(Context context) {
        mContext = context;
    }

    public static synchronized UserData getInstance(Context context){
        if(sInstance == null){
            // Holds the application context so the singleton keeps no Activity alive.
            sInstance = new UserData(context.getApplicationContext());
        }
        return  sInstance;
    }


}
