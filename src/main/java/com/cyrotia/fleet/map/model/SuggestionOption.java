/*
 * Holds an input-tip query: the keyword, the city to search in and a GpsLatLng position. The
 * position has a setter but no getter here, and unset fields stay null.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * Input of an input-tip (suggestion) search.
 */
public class SuggestionOption {

    private String mCity;
    private String mKeyword;
    private GpsLatLng mLocation;

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setLocation(GpsLatLng location) {
        this.mLocation = location;
    }
}
