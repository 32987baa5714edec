/*
 * Input for a reverse-geocode request; the coordinate must be set first, since AMapSearch reads
 * its latitude and longitude directly.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class RegeocodeQuery {
    private GpsLatLng latLng ;

    public GpsLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(GpsLatLng latLng) {
        this.latLng = latLng;
    }
}
