/*
 * Rectangle given by two corner coordinates held in public fields, which the getters and setters
 * also read and write, so assigning a corner either way has the same effect; both corners start
 * null.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class ZoomLatLngBounds {

    public GpsLatLng southwest;
    public GpsLatLng northeast;

    public GpsLatLng getCenter() {
        return null ;
    }

    public boolean contains(GpsLatLng point) {
        return  false ;
    }

    public GpsLatLng getNortheast() {
        return northeast;
    }

    public void setNortheast(GpsLatLng northeast) {
        this.northeast = northeast;
    }

    public GpsLatLng getSouthwest() {
        return southwest;
    }

    public void setSouthwest(GpsLatLng southwest) {
        this.southwest = southwest;
    }
}
