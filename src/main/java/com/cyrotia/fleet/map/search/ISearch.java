/*
 * Contract for map search back ends: keyword suggestions, nearby, in-city and bounded POI
 * requests, route planning, and forward and reverse geocoding. Suggestion and nearby POI requests
 * take their listener as an argument, while geocoding, reverse geocoding and route planning rely
 * on a listener set beforehand through the matching setter. Results come back through the nested
 * listener interfaces, each with a success method and, except for route planning, a failure
 * method.
 */
package com.cyrotia.fleet.map.search;

import com.cyrotia.fleet.map.model.GeoCodeOption;
import com.cyrotia.fleet.map.model.GeoCodeResult;
import com.cyrotia.fleet.map.model.PoiCityOption;
import com.cyrotia.fleet.map.model.PoiNearbyOption;
import com.cyrotia.fleet.map.model.PoiRangeSearchOption;
import com.cyrotia.fleet.map.model.PoiSearchResult;
import com.cyrotia.fleet.map.model.RegeocodeAddress;
import com.cyrotia.fleet.map.model.RegeocodeQuery;
import com.cyrotia.fleet.map.model.RoutePlanLine;
import com.cyrotia.fleet.map.model.RoutePlanOption;
import com.cyrotia.fleet.map.model.SuggestionOption;
import com.cyrotia.fleet.map.model.SuggestionSearchResult;

import java.util.List;

public interface ISearch {


    /**
     * In AMapSearch onSuggestionSearch can receive null when the SDK returns no POI list.
     */
    interface OnSuggestionSearchListener {
        void onSuggestionSearch(List<SuggestionSearchResult> results) ;
        void onSuggestionSearchFailed();
    }

    interface OnPoiSearchListener {
        void onPoiSearch(List<PoiSearchResult> results) ;
        void onPoiSearchFailed();
    }

    interface OnRoutePlanSearchListener {
        void onRoutePlanSearch(RoutePlanLine line) ;
    }

    /**
     * In AMapSearch a failed lookup arrives as onReverseGeoCodeResult(null), not onFail.
     */
    interface OnReverseGeocodeListener {
        void onReverseGeoCodeResult(RegeocodeAddress result) ;
        void onFail() ;
    }

    /**
     * AMapSearch always calls onGeoCodeResult, with a null address and coordinate when nothing
     * matched.
     */
    interface OnGeocodeListener {
        void onGeoCodeResult(GeoCodeResult result);
        void onFail();
    }

     void destroy();

     void requestSuggestion(SuggestionOption option, ISearch.OnSuggestionSearchListener listener);

     void setOnSuggestionSearchListener(ISearch.OnSuggestionSearchListener listener) ;

     void requestNearbyPoi(PoiNearbyOption option, ISearch.OnPoiSearchListener listener);

     boolean requestInCityPoi(PoiCityOption option);

     boolean requestBoundByPoi(PoiRangeSearchOption option);

     void setOnPoiSearchListener(ISearch.OnPoiSearchListener listener) ;

     void setOnRoutePlanSearchListener(ISearch.OnRoutePlanSearchListener onRoutePlanSearchListener);

     boolean requestRoutePlan(RoutePlanOption op);

     void requestGeocode(GeoCodeOption option) ;
     void setOnGeocodeListener(ISearch.OnGeocodeListener listener);


     void requestRegeocode(RegeocodeQuery option);

     void setOnReverseGeocodeListener(ISearch.OnReverseGeocodeListener listener);
}
