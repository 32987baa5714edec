/*
 * Receives a device position; LocationClient passes null when a fix fails or is rejected.
 */
package com.cyrotia.fleet.map.listener;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public interface OnDeviceLocationLoadedListener {
    /**
     * 当前定位完成的回调
     *
     * @param mDeviceCurrLocation
     */
    void onDeviceLocationLoaded(GpsLatLng mDeviceCurrLocation);
}
