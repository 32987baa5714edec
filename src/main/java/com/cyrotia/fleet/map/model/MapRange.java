/*
 * Plain mutable holder with public fields and no methods; all three coordinates start null.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class MapRange {

    public GpsLatLng southwestLatLng; //地图缩放状态地理坐标范围的西南角地理坐标
    public GpsLatLng northeastLatLng; // 地图缩放状态地理坐标范围的东北角地理坐标
    public GpsLatLng centerLatLng; // 地图缩放状态地理坐标范围的中心点地理坐标

}
