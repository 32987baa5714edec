/*
 * Holds the values for one set of request headers (token, version, package name, OS, coordinates,
 * zone and selected car) alongside constants that name headers. Values are set once in the
 * constructor and read through getters, most of which turn a null into an empty string.
 */
package com.cyrotia.fleet.webserver;

public class RequestHeaderParams {

    /**
     * These constants are header-name strings only; nothing in this class pairs them with the
     * field values.
     */
    public static final String HEADER_Z_APP = "z-app";

    /**
     * 系统
     */
    public static final String HEADER_Z_SYS = "z-sys";

    /**
     * 版本
     */
    public static final String HEADER_Z_VER = "z-ver";

    /**
     * 地域
     */
    public static final String HEADER_Z_ZONE = "z-zone";

    /**
     * 经度
     */
    public static final String HEADER_Z_LNG = "z-lng";

    /**
     * 纬度
     */
    public static final String HEADER_Z_LAT = "z-lat";

    public static final String HEADER_Z_CAR = "z-car";

    /**
     * app token
     */
    public static final String HEADER_X_ACCESS_TOKEN = "x-access-token";

    /**
     * 推送id
     */
    private String mAppToken;
    /**
     * app版本号
     */
    private String mAppVersion;
    /**
     * App包名
     */
    private String mAppPackageName;
    /**
     * os
     */
    private String mAppOs;
    /**
     * 纬度
     */
    private String mLat;
    /**
     * 经度
     */
    private String mLng;
    /**
     * 地域
     */
    private String mAppZone;
    /**
     * 选择的车id
     */
    private String mChooseCarId;


    /**
     * All values are stored as given, nulls included; there are no setters, so changing one means
     * building a new object.
     */
    public RequestHeaderParams(String appToken, String appVersion, String appPackageName
            , String appOs, String lat, String lng, String appZone, String chooseCar) {
        mAppToken = appToken;
        mAppVersion = appVersion;
        mAppPackageName = appPackageName;
        mAppOs = appOs;
        mLat = lat;
        mLng = lng;
        mAppZone = appZone;
        mChooseCarId = chooseCar;
    }

    public String getAppToken() {
        // Each getter from here through getAppZone returns an empty string in place of null, so
        // callers need no null check.
        return mAppToken == null ? "" : mAppToken;
    }

    public String getAppVersion() {
        return mAppVersion == null ? "" : mAppVersion;
    }

    public String getAppPackageName() {
        return mAppPackageName == null ? "" : mAppPackageName;
    }

    public String getAppOs() {
        return mAppOs == null ? "" : mAppOs;
    }

    public String getLat() {
        return mLat == null ? "" : mLat;
    }

    public String getLng() {
        return mLng == null ? "" : mLng;
    }

    public String getAppZone() {
        return mAppZone == null ? "" : mAppZone;
    }

    public String getChooseCarId() {
        // Unlike the other getters, this one returns null unchanged, so callers must check it
        // themselves.
        return mChooseCarId;
    }

}
