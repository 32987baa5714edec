/*
 * Carries one keyword POI search inside a city. The page size and page number together pick which
 * slice of results is asked for, and both are 0 until set.
 */
package com.cyrotia.fleet.map.model;

/**
 * Input of a paged keyword POI search inside a city.
 */
public class PoiCityOption {

    private String mCity;
    private String mKeyword;
    private int mPageCapacity;
    private int mPageNum;

    public void setCity(String city) {
        this.mCity = city;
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
