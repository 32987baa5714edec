package com.amap.api.navi.model;

/**
 * Stand-in for AMap navi's AMapNaviLocation: the app only takes it as a callback parameter.
 */
public class AMapNaviLocation {
}
