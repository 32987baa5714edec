/*
 * Serializable holder for one forward-geocode answer, a formatted address and its coordinate;
 * AMapSearch leaves both null when the lookup returns no match.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.io.Serializable;

public class GeoCodeResult implements Serializable {
    private String address ;
    private GpsLatLng latLng ;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public GpsLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(GpsLatLng latLng) {
        this.latLng = latLng;
    }
}
