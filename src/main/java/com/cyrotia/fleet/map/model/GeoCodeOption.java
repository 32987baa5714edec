package com.cyrotia.fleet.map.model;

/**
 * Input of a forward geocode (address to coordinates).
 */
public class GeoCodeOption {

    private String mAddress;
    private String mCity;

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }
}
