/*
 * Implements ISearch on the AMap search SDK: keyword suggestions and nearby POI lookups through a
 * PoiSearch, and address-to-coordinate and coordinate-to-address lookups through one
 * GeocodeSearch, converting SDK results into the app's model types before calling the listener. A
 * new PoiSearch is built for every POI request and its listener attached before the asynchronous
 * search starts; the POI listener setters read mPoiSearch, so they need a request to have created
 * it. The one GeocodeSearch is shared, so setOnGeocodeListener and setOnReverseGeocodeListener
 * replace each other's callback, and one of them must run before requestGeocode or
 * requestRegeocode, which take no listener.
 */
package com.cyrotia.fleet.map.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.map.model.GeoCodeOption;
import com.cyrotia.fleet.map.model.GeoCodeResult;
import com.cyrotia.fleet.map.model.PoiCityOption;
import com.cyrotia.fleet.map.model.PoiNearbyOption;
import com.cyrotia.fleet.map.model.PoiRangeSearchOption;
import com.cyrotia.fleet.map.model.PoiSearchResult;
import com.cyrotia.fleet.map.model.RegeocodeAddress;
import com.cyrotia.fleet.map.model.RegeocodeQuery;
import com.cyrotia.fleet.map.model.RoutePlanOption;
import com.cyrotia.fleet.map.model.SuggestionOption;
import com.cyrotia.fleet.map.model.SuggestionSearchResult;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapSearch implements ISearch {

    /**
     * Replaced on every POI request; the POI listener setters attach their callback to whichever
     * instance is current.
     */
    private PoiSearch mPoiSearch;
    private RouteSearch mRouteSearch;
    /**
     * Created once in the constructor from the app context and reused for both geocode directions,
     * with only one search listener attached at a time.
     */
    private GeocodeSearch mGeocodeSearch;

    public AMapSearch() {
       mGeocodeSearch = new GeocodeSearch(AppHelper.getInstance().getContext());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestSuggestion(SuggestionOption option, OnSuggestionSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(option.getKeyword(), "", option.getCity());
        // Only page 0 is requested, so at most 10 POIs come back.
        query.setPageSize(10);
        query.setPageNum(0);
        mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(), query);
        // The listener has to go on this new PoiSearch before searchPOIAsyn so this search's
        // results reach it.
        setOnSuggestionSearchListener(listener);
         mPoiSearch.searchPOIAsyn();

    }

    @Override
    public void setOnSuggestionSearchListener(final OnSuggestionSearchListener listener) {
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int errorCode) {
                // Stays null when the SDK gives no POI list, so on success the listener can
                // receive null instead of an empty list.
                List<SuggestionSearchResult> resultList = null;
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<PoiItem> poiItems = result.getPois();
                    if (poiItems != null) {
                        resultList = new ArrayList<>();
                        for (PoiItem poiItem : poiItems) {
                           SuggestionSearchResult entity = new  SuggestionSearchResult();
                           entity.setCity(poiItem.getCityName());
                            // District and keyword text are both the POI's toString value.
                            entity.setDistrict(poiItem.toString());
                            entity.setKeyString(poiItem.toString());

                            // Location is the entrance if present, else the exit, else the POI's
                            // own point; a POI with none of the three is skipped, so the list can
                            // be shorter than the page.
                            if (poiItem.getEnter() != null) {
                                    entity.setLocation(new GpsLatLng(poiItem.getEnter().getLatitude(), poiItem.getEnter().getLongitude()));
                                    resultList.add(entity);
                            }
                            else if (poiItem.getExit() != null) {
                                entity.setLocation(new GpsLatLng(poiItem.getExit().getLatitude(), poiItem.getExit().getLongitude()));
                                resultList.add(entity);
                            }
                            else if (poiItem.getLatLonPoint() != null) {
                                entity.setLocation(new GpsLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                                resultList.add(entity);
                            }
                        }
                    }
                    // Called on every success, even with an empty or null list; any other code
                    // goes to onSuggestionSearchFailed without reading the result.
                    if (listener != null) listener.onSuggestionSearch(resultList);
                }else {
                    if (listener != null) listener.onSuggestionSearchFailed();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    @Override
    public void requestNearbyPoi(PoiNearbyOption option, OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(option.getKeyword(), "", "");
        query.setPageSize(10);
        query.setPageNum(0);
        // Without a location the method returns without searching and the listener is never
        // called.
        if (option.getLocation() != null) {
            mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(), query);
            setOnPoiSearchListener(listener);
            // The search is limited to a circle centred on the option's location with the option's
            // radius.
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(option.getLocation().latitude, option.getLocation().longitude), option.getRadius(), true));
            mPoiSearch.searchPOIAsyn();
        }
    }

    @Override
    public boolean requestInCityPoi(PoiCityOption option) {
        return false;
    }

    @Override
    public boolean requestBoundByPoi(PoiRangeSearchOption option) {
        return false;
    }

    @Override
    public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Unlike the suggestion path this list exists from the start, so success with no
                // POIs delivers an empty list, not null.
                List<PoiSearchResult> resultList = new ArrayList<>();
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null) {
                        for (PoiItem poiItem : poiItems) {
                            PoiSearchResult entity = new PoiSearchResult();
                            // Snippet becomes the address and title the name; every POI is kept
                            // and placed at its own point, with no entrance or exit fallback.
                            entity.setAddress(poiItem.getSnippet());
                            entity.setCity(poiItem.getCityName());
                            entity.setLocation(new GpsLatLng(poiItem.getLatLonPoint().getLatitude(),poiItem.getLatLonPoint().getLongitude()));
                            entity.setName(poiItem.getTitle());
                            resultList.add(entity);
                        }
                    }
                    if (listener != null) listener.onPoiSearch(resultList);
                }else {
                    if (listener != null) listener.onPoiSearchFailed();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    @Override
    public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {

    }

    @Override
    public boolean requestRoutePlan(RoutePlanOption op) {
        return false;
    }

    @Override
    public void requestGeocode(GeoCodeOption option) {
        // Only queues the search; the answer goes to the listener setOnGeocodeListener last
        // installed, and is ignored if setOnReverseGeocodeListener ran since, because its
        // onGeocodeSearched is empty.
        GeocodeQuery query = new GeocodeQuery(option.getAddress(), option.getCity());
        mGeocodeSearch.getFromLocationNameAsyn(query);

    }

    @Override
    public void setOnGeocodeListener(final OnGeocodeListener listener) {
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int resultID) {
                GeoCodeResult  geoCodeResult = new GeoCodeResult();
                // Only the first match is used. The result code is not checked and the listener
                // always gets a GeoCodeResult; when result is null or has no matches its address
                // and latLng stay null.
                if (result != null && !result.getGeocodeAddressList().isEmpty()) {
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);
                    geoCodeResult.setAddress(address.getFormatAddress());
                    geoCodeResult.setLatLng(new GpsLatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
                }
                if (listener != null) listener.onGeoCodeResult(geoCodeResult);

            }
        });
    }

    @Override
    public void requestRegeocode(RegeocodeQuery option) {
        // option.getLatLng() must be non-null; the SDK point copies its latitude and longitude.
        LatLonPoint latLonPoint = new LatLonPoint(option.getLatLng().latitude, option.getLatLng().longitude);
        // 200 第二个参数表示范围多少米
        com.amap.api.services.geocoder.RegeocodeQuery regeocodeQuery = new com.amap.api.services.geocoder.RegeocodeQuery(latLonPoint,200, "autonavi");
        // Results go to the listener from setOnReverseGeocodeListener; a later
        // setOnGeocodeListener call replaces it with one whose onRegeocodeSearched is empty.
        mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void setOnReverseGeocodeListener(final OnReverseGeocodeListener listener) {
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                RegeocodeAddress result = null ;
                // Any code other than success leaves result null, and the listener gets null
                // through onReverseGeoCodeResult rather than onFail.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    result = new RegeocodeAddress();
                    // The SDK type is fully qualified because the app's own RegeocodeAddress,
                    // imported above, has the same simple name.
                    com.amap.api.services.geocoder.RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    result.setAddress(address.getFormatAddress());
                    result.setProvince(address.getProvince());
                    result.setCity(address.getCity());
                    result.setDistrict(address.getDistrict());
                    result.setStreet(address.getStreetNumber().getStreet());
                    result.setStreetNumber(address.getStreetNumber().getNumber());
                }
                if (listener != null) listener.onReverseGeoCodeResult(result);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }
}
