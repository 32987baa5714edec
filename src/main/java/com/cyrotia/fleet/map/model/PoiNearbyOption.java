/*
 * Carries one keyword POI search around a GpsLatLng point, with a keyword, a page size and a
 * radius. All fields stay null or 0 until their setters run.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * Input of a keyword POI search around a point within a radius in metres.
 */
public class PoiNearbyOption {

    private GpsLatLng mLocation;
    private String mKeyword;
    private int mPageCapacity;
    /**
     * Search radius in metres around mLocation; it is 0 until setRadius is called.
     */
    private int mRadius;

    public GpsLatLng getLocation() {
        return mLocation;
    }

    public void setLocation(GpsLatLng location) {
        this.mLocation = location;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setPageCapacity(int pageCapacity) {
        this.mPageCapacity = pageCapacity;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }
}
