/*
 * Carries one car's place in a location list: address, heading, GPS time, longitude and latitude,
 * plate, id, icon and type, plus integer codes for task progress and car state, and is
 * Serializable so it can be passed whole.
 */
package com.cyrotia.fleet.webserver.result;

import java.io.Serializable;

public class CarLocationInfo implements Serializable {
    public static final int TASK_ED = 0;
    public static final int TASK_ING = 1;

    public static final int CAR_FLAMEOUT = 0; //熄火
    public static final int CAR_IGNITION = 1; //点火
    public static final int CAR_NO_NET = 2; //无网络
    public static final int CAR_NO_ON_LINE = 3; //未上线

    public String position; //地址
    public float direction; //车的方向
    public int acc;
    public String time;  //gps时间
    public double lng;  //百度经度
    public double lat;  //百度纬度
    public String license;  //车牌
    public String carId;  //车视云车id
    public String iconPath;  // 车视云图标地址
    public String type; //车视云车类型
    public int task; //车视云车完成情况

}
