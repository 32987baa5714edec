/*
 * Implements the search interface by forwarding every request, listener setter and destroy call to
 * a single AMapSearch created in the constructor, and adds helpers that build option objects for
 * nearby, in-city, bounded and suggestion searches. Some request methods take a listener argument;
 * the others take only an option, and for those the matching setter is the only way this class
 * passes a listener on. Request methods that return a boolean hand back the delegate's value
 * unchanged.
 */
package com.cyrotia.fleet.map.search;

import com.cyrotia.fleet.map.model.GeoCodeOption;
import com.cyrotia.fleet.map.model.PoiCityOption;
import com.cyrotia.fleet.map.model.PoiNearbyOption;
import com.cyrotia.fleet.map.model.PoiRangeSearchOption;
import com.cyrotia.fleet.map.model.RegeocodeQuery;
import com.cyrotia.fleet.map.model.RoutePlanOption;
import com.cyrotia.fleet.map.model.SuggestionOption;
import com.cyrotia.fleet.map.model.ZoomLatLngBounds;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * 地图搜索实现(委托给高德地图搜索)
 */
public class ZoomMapSearch implements ISearch {

    /**
     * Set once in the constructor and never replaced, so each instance keeps talking to the same
     * AMapSearch, including after destroy has been forwarded to it.
     */
    private ISearch mSearch;

    public ZoomMapSearch() {
        this.mSearch = new AMapSearch();
    }

    @Override
    public void destroy() {
        mSearch.destroy();
    }

    @Override
    public void requestSuggestion(SuggestionOption option, ISearch.OnSuggestionSearchListener listener) {
        mSearch.requestSuggestion(option, listener);
    }

    @Override
    public void setOnSuggestionSearchListener(ISearch.OnSuggestionSearchListener listener) {
        mSearch.setOnSuggestionSearchListener(listener);
    }

    @Override
    public void requestNearbyPoi(PoiNearbyOption option, ISearch.OnPoiSearchListener listener) {
        mSearch.requestNearbyPoi(option, listener);
    }

    @Override
    public boolean requestInCityPoi(PoiCityOption option) {
        return mSearch.requestInCityPoi(option);
    }

    @Override
    public boolean requestBoundByPoi(PoiRangeSearchOption option) {
        return mSearch.requestBoundByPoi(option);
    }

    @Override
    public void setOnPoiSearchListener(ISearch.OnPoiSearchListener listener) {
        mSearch.setOnPoiSearchListener(listener);
    }

    @Override
    public void setOnRoutePlanSearchListener(ISearch.OnRoutePlanSearchListener listener) {
        mSearch.setOnRoutePlanSearchListener(listener);
    }

    @Override
    public boolean requestRoutePlan(RoutePlanOption option) {
        return mSearch.requestRoutePlan(option);
    }

    @Override
    public void requestGeocode(GeoCodeOption option) {
        mSearch.requestGeocode(option);
    }

    @Override
    public void setOnGeocodeListener(ISearch.OnGeocodeListener listener) {
        mSearch.setOnGeocodeListener(listener);
    }

    @Override
    public void requestRegeocode(RegeocodeQuery option) {
        mSearch.requestRegeocode(option);
    }

    @Override
    public void setOnReverseGeocodeListener(ISearch.OnReverseGeocodeListener listener) {
        mSearch.setOnReverseGeocodeListener(listener);
    }

    /**
     * Builds a nearby search around latLng with 50 results per page and a radius of 150000 m, that
     * is 150 km. Neither key nor latLng is checked for null here.
     */
    public PoiNearbyOption getPoiNearbyOption(String key, GpsLatLng latLng) {
        PoiNearbyOption mPoiNearbyOption = new PoiNearbyOption();
        mPoiNearbyOption.setLocation(latLng);// 检索位置
        mPoiNearbyOption.setKeyword(key);
        mPoiNearbyOption.setPageCapacity(50);
        mPoiNearbyOption.setRadius(150000);// 检索半径，单位m
        return mPoiNearbyOption;
    }

    /**
     * Always starts at page 0 with 50 results per page. Any later page has to be set on the
     * returned option by the caller.
     */
    public PoiCityOption getPoiCityOption(String key, String city) {
        PoiCityOption mPoiCityOption = new PoiCityOption();
        mPoiCityOption.setCity(city);
        mPoiCityOption.setKeyword(key);
        mPoiCityOption.setPageCapacity(50);
        mPoiCityOption.setPageNum(0);
        return mPoiCityOption;
    }

    /**
     * Either corner may be null. That corner is then left unset on the bounds rather than failing,
     * so the bounds can end up with only one corner or none.
     */
    public PoiRangeSearchOption getPoiBoundOption(String key, GpsLatLng northLatLng, GpsLatLng southLatLng) {
        ZoomLatLngBounds bounds = new ZoomLatLngBounds();
        if (northLatLng != null) {
            bounds.setNortheast(northLatLng);
        }
        if (southLatLng != null) {
            bounds.setSouthwest(southLatLng);
        }

        PoiRangeSearchOption mPoiRangeSearchOption = new PoiRangeSearchOption();
        mPoiRangeSearchOption.setLatLngBounds(bounds);
        mPoiRangeSearchOption.setKeyword(key);
        mPoiRangeSearchOption.setPageCapacity(50);
        mPoiRangeSearchOption.setPageNum(0);
        return mPoiRangeSearchOption;
    }

    public SuggestionOption getSuggestionOption(String key, String city, GpsLatLng latLng) {
        SuggestionOption option = new SuggestionOption();
        // A null city or keyword becomes an empty string. The location is passed through as given
        // and may be null.
        option.setCity((city == null ? "" : city));
        option.setKeyword((key == null ? "" : key));
        option.setLocation(latLng);
        return option;
    }

}
