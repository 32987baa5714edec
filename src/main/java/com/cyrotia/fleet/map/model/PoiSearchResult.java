/*
 * Holds one POI search hit: name, address, city and a GpsLatLng position, filled in through
 * setters. Any field left unset stays null.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * One POI search result.
 */
public class PoiSearchResult {

    private String mName;
    private String mAddress;
    private String mCity;
    private GpsLatLng mLocation;

    public void setName(String name) {
        this.mName = name;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setLocation(GpsLatLng location) {
        this.mLocation = location;
    }
}
