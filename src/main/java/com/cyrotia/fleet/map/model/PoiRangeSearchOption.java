/*
 * Carries one keyword POI search limited to a ZoomLatLngBounds area, with a page size and a page
 * number. All fields start out null or 0 until their setters run.
 */
package com.cyrotia.fleet.map.model;

/**
 * Input of a paged keyword POI search inside map bounds.
 */
public class PoiRangeSearchOption {

    private ZoomLatLngBounds mLatLngBounds;
    private String mKeyword;
    private int mPageCapacity;
    private int mPageNum;

    public void setLatLngBounds(ZoomLatLngBounds latLngBounds) {
        this.mLatLngBounds = latLngBounds;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setPageCapacity(int pageCapacity) {
        this.mPageCapacity = pageCapacity;
    }

    public void setPageNum(int pageNum) {
        this.mPageNum = pageNum;
    }
}
