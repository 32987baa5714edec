/*
 * Holds string tags that label kinds of map markers, and three integer levels of 1000, 1500 and
 * 2000. ZoomMapUtils uses MARKER_LEVEL_2 as the z-index of the ground overlay it builds.
 */
package com.cyrotia.fleet.map.util;

/**
 * Only static constants. The levels rise in steps of 500, so when they are used as z-indexes a
 * higher level draws above a lower one.
 */
public class ZoomMapConstant {

    // 车辆位置标识
    public static final String MARKER_TYPE_CAR_LOCATION = "drive_car_location";

    // 车速标识
    public static final String MARKER_TYPE_CAR_SPEED = "marker_type_car_speed";

    // 地图阴影标识
    public static final String MARKER_TYPE_SHADE = "marker_type_shade";

    // 驾驶行为
    public static final String MARKER_TYPE_DRIVE_ACTION = "drive_Action";

    // 轨迹点
    public static final String MARKER_TYPE_TRACK_POINT = "track_Point";

    // 轨迹开始-结束点
    public static final String MARKER_TYPE_START_END_POINT = "start_EndPoint";

    // 普通点marker标识
    public static final String MARKER_TYPE_LOCATION_POINT = "location_Point";

    // level1
    public static final int MARKER_LEVEL_1 = 1000;

    // level2
    public static final int MARKER_LEVEL_2 = 1500;

    // level3
    public static final int MARKER_LEVEL_3 = 2000;

}
