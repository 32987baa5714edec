/*
 * Serializable entry in a keyword suggestion list: a coordinate plus city, district and keyword
 * text. AMapSearch fills district and keyword from the same POI string and takes the location from
 * the POI's entrance, else exit, else its own point.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.io.Serializable;

public class SuggestionSearchResult implements Serializable {

    private GpsLatLng mLocation;
    private String mCity;

    private String mKeyString;
    private String mDistrict;

    public GpsLatLng getLocation() {
        return mLocation;
    }

    public void setLocation(GpsLatLng location) {
        this.mLocation = location;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getKeyString() {
        return mKeyString;
    }

    public void setKeyString(String keyString) {
        this.mKeyString = keyString;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        this.mDistrict = district;
    }
}
