/*
 * Static helpers that derive map viewing ranges from lists of GPS points, clear marker info-window
 * flags, measure distances, convert WGS84 points with AMap's converter, and turn the app's marker,
 * circle and overlay data into AMap option objects. getCarDynamicMapRange builds on getMapRange
 * for the track's bounding box and on getLatLng to mirror a corner through the car, so that the
 * car ends up at the range's center. No state is kept between calls.
 */
package com.cyrotia.fleet.map.util;

import android.support.annotation.NonNull;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.model.MapRange;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.List;

public class ZoomMapUtils {

    /**
     * 以 tmp 为中心，求 latlng 的对称点；任一参数为空时返回 null
     */
    private static GpsLatLng getLatLng(GpsLatLng tmp, GpsLatLng latlng) {
        if (tmp != null && latlng != null) {
            // The point reflected through tmp: with tmp (10, 20) and latlng (12, 25), the result
            // is (8, 15).
            double lat = 2 * tmp.latitude - latlng.latitude;
            double lng = 2 * tmp.longitude - latlng.longitude;

            GpsLatLng resultLatLng = new GpsLatLng(lat, lng);
            return resultLatLng;
        }

        return null;
    }

    /**
     * 车动态位置,以车辆所在位置(最后一个点)为中心点，生成地图的range
     */
    public static MapRange getCarDynamicMapRange(List<GpsLatLng> latLngs) {
        // The range is created before the input check, but null or empty input still returns null,
        // not an empty range.
        MapRange range = new MapRange();

        if (latLngs == null || latLngs.size() < 1) {
            return null;
        }

        if (latLngs.size() == 1) {
            // With a single point, only the center is set. The corner fields are not assigned
            // here.
            range.centerLatLng = latLngs.get(0);
        } else {
            // Non-null here because the list has at least two entries.
            MapRange tmp = getMapRange(latLngs);// 完整轨迹所占范围

            GpsLatLng northeastLatLng = tmp.northeastLatLng;
            GpsLatLng southwestLatLng = tmp.southwestLatLng;
            GpsLatLng centerLatLng = tmp.centerLatLng;

            int size = latLngs.size();
            GpsLatLng carLatLng = latLngs.get(size - 1);

            GpsLatLng result = null;

            // Picks the box corner on the opposite side of the center from the car. Example: box
            // 0..10 by 0..10 gives center (5, 5); car (2, 3) is south and west, so the result is
            // the northeast corner (10, 10).
            if (carLatLng.latitude < centerLatLng.latitude) {
                if (carLatLng.longitude <= centerLatLng.longitude) {
                    result = northeastLatLng;
                } else {
                    result = new GpsLatLng(northeastLatLng.latitude, southwestLatLng.longitude);
                }
            } else {
                if (carLatLng.longitude <= centerLatLng.longitude) {
                    result = new GpsLatLng(southwestLatLng.latitude, northeastLatLng.longitude);
                } else {
                    result = southwestLatLng;
                }
            }

            // northeastLatLng receives the chosen corner even when that corner lies south or west
            // of the car. southwestLatLng then gets its mirror.
            range.northeastLatLng = result;

            // Mirrors the chosen corner through the car. In the example above, (10, 10) becomes
            // (2*2-10, 2*3-10) = (-6, -4), so the range runs from (-6, -4) to (10, 10) and is
            // centered on (2, 3).
            GpsLatLng southwest = getLatLng(carLatLng, result);
            range.southwestLatLng = southwest;

            range.centerLatLng = carLatLng;
        }

        return range;
    }

    public static MapRange getMapRange(List<GpsLatLng> latLngs) {
        // 轨迹点范围
        MapRange range = new MapRange();

        if (latLngs != null && latLngs.size() >= 1) {
            if (latLngs.size() == 1) {
                range.centerLatLng = latLngs.get(0);
            } else {
                // The sentinels start max at the lowest double and min at the highest, so the
                // first non-null point replaces all four bounds. Null entries are skipped.
                double MAX_COORDINATE = -Double.MAX_VALUE;
                double MIN_COORDINATE = Double.MAX_VALUE;

                double minLat = MIN_COORDINATE;
                double minLng = MIN_COORDINATE;
                double maxLat = MAX_COORDINATE;
                double maxLng = MAX_COORDINATE;

                for (int i = 0; i < latLngs.size(); i++) {
                    GpsLatLng data = latLngs.get(i);

                    if (data != null) {
                        double lat = data.latitude;
                        double lng = data.longitude;

                        if (lat > maxLat) {
                            maxLat = lat;
                        }
                        if (lat < minLat) {
                            minLat = lat;
                        }

                        if (lng > maxLng) {
                            maxLng = lng;
                        }

                        if (lng < minLng) {
                            minLng = lng;
                        }
                    }
                }

                // The center is the box midpoint: latitudes 30.0 and 32.0 give a span of 2.0 and a
                // center of 31.0.
                double spanLat = maxLat - minLat;// 纬度跨度
                double spanLng = maxLng - minLng;// 经度跨度

                // 地图右上角
                GpsLatLng northeastLatLng = new GpsLatLng(maxLat, maxLng);
                range.northeastLatLng = northeastLatLng;

                // 地图左下角
                GpsLatLng southwestLatLng = new GpsLatLng(minLat, minLng);
                range.southwestLatLng = southwestLatLng;

                // 中心点
                GpsLatLng centerLatLng = new GpsLatLng(minLat + spanLat / 2, minLng + spanLng / 2);
                range.centerLatLng = centerLatLng;
            }
        } else {
            // Null or empty input yields null, while a single point yields a range with only its
            // center set.
            range = null;
        }

        return range;
    }

    /**
     * 重置Marker.isHasInfoWindowShowed()，除 srcMarker 外全部置为 false
     *
     * @param zoomMapMarkerList
     * @param srcMarker
     */
    public static void resetMarkerInfoWindowShowState(List<ZoomMapMarker> zoomMapMarkerList, ZoomMapMarker srcMarker) {
        // Does nothing if the list is empty or srcMarker is null. The comparison is by reference,
        // so a different object that equals srcMarker is still reset.
        if (zoomMapMarkerList != null && zoomMapMarkerList.size() > 0) {
            if (srcMarker != null) {
                for (ZoomMapMarker zoomMapMarker : zoomMapMarkerList) {
                    if (zoomMapMarker != null) {
                        if (srcMarker != zoomMapMarker) {
                            zoomMapMarker.setHasInfoWindowShowed(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算两点间距离，任一点为空时返回-1
     * <p/>
     * 假设Beijing(lon1=116.613787,lat1=40.031038),Hebei(lon2=116.145371,lat2=39.650605)，计算Beijing 和Hebei 之间的直线距离。
     *
     * @param latLng1
     * @param latLng2
     */
    public static double getDistance(final GpsLatLng latLng1, final GpsLatLng latLng2) {
        if (latLng1 != null && latLng2 != null) {
            // -1 cannot be a real distance, so callers can tell missing points apart from a
            // zero-length result.
            final double distance = AMapUtils.calculateLineDistance(new LatLng(latLng1.latitude, latLng1.longitude),
                    new LatLng(latLng2.latitude, latLng2.longitude));
            return distance;
        }
        return -1;
    }


    /**
     * WGS84坐标转换为高德地图坐标，直接修改并返回传入的对象
     *
     * @param gpsLatLng
     * @return
     */
    public static GpsLatLng coordinateFromWgs84ToBaidu(GpsLatLng gpsLatLng) {
        // Converts from the GPS coordinate type and writes the result back into the caller's
        // object. Anyone else holding that object sees the new values, and passing an already
        // converted point converts it a second time.
        if(null == gpsLatLng) {
            return  null;
        }

        LatLng desLatLng = null;

        LatLng latLng = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);

        // Needs the application Context from the AppHelper singleton, so it only works once that
        // singleton holds a context.
        CoordinateConverter converter = new CoordinateConverter(AppHelper.getInstance().getContext());
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        desLatLng = converter.convert();

        gpsLatLng.latitude = desLatLng.latitude;
        gpsLatLng.longitude = desLatLng.longitude;
        return gpsLatLng;
    }

    /**
     * Returns null when the marker has no location or no icon descriptor could be made.
     */
    public static MarkerOptions buildMarkerOptions(@NonNull ZoomMapMarker zoomMapMarker) {
        MarkerOptions markerOptions = null;

        GpsLatLng latLng =  zoomMapMarker.getLatLng();
        if(latLng != null) {
            BitmapDescriptor descriptor  = null;
            LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);

            // The rotation is 360 minus the direction: a direction of 90 becomes 270, and 0
            // becomes 360. The info window is enabled only when the marker's shown flag is set.
            markerOptions = new MarkerOptions()
                    .position(latLng1)
                    .zIndex(zoomMapMarker.getZIndex())
                    .title(zoomMapMarker.getTitle())
                    .anchor(zoomMapMarker.getAnchorX(), zoomMapMarker.getAnchorY())
                    .perspective(zoomMapMarker.isPerspective())
                    .infoWindowEnable(zoomMapMarker.isHasInfoWindowShowed())
                    .visible(zoomMapMarker.isVisible())
                    .rotateAngle(360-zoomMapMarker.getDirection())
                    .setFlat(true);

            // Icon sources in order of precedence: a ready bitmap, then the marker view rendered
            // to a bitmap, then the drawable resource id.
            if(zoomMapMarker.getMarkerBitmap() != null) {
                descriptor = BitmapDescriptorFactory.fromBitmap(zoomMapMarker.getMarkerBitmap());
            } else if(zoomMapMarker.getMarkerView() != null) {
                final View view = zoomMapMarker.getMarkerView();
                descriptor = BitmapDescriptorFactory.fromBitmap(ImageUtils.convertViewToBitmap(view));
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(zoomMapMarker.getMarkerSrcId());
            }

            // Without a descriptor, the whole option set is dropped, so the caller gets null
            // instead of a marker with no icon.
            if(descriptor != null) {
                markerOptions.icon(descriptor);
            } else { // descriptor is null
                markerOptions = null;
            }
        }

        return markerOptions;
    }

    public static CircleOptions buildCircleOptions(@NonNull GpsLatLng mapLatLng, int radius) {
        CircleOptions circleOptions = null;

        // Despite the annotation, a null center is handled and returns null.
        if(mapLatLng != null) {
            LatLng latLng = new LatLng(mapLatLng.latitude, mapLatLng.longitude);

            // Fill and stroke share the same RGB. The fill alpha is 0x14 and the stroke alpha is
            // 0xFF, so the border is opaque and the inside is faint.
            circleOptions = new CircleOptions()
                    .fillColor(0x1400A0E9)
                    .center(latLng)
                    .strokeWidth(1)
                    .strokeColor(0xFF00A0E9)
                    .radius(radius);
        }
        return circleOptions;
    }

    public static GroundOverlayOptions buildGroundOptions(@NonNull GpsLatLng mapLatLng,
                                                          int windowWidth, int windowHeight) {
        GroundOverlayOptions groundOverlayOptions = null;

        // A null point returns null. Otherwise the fixed drawable is placed at the point with the
        // given width and height, at z-index MARKER_LEVEL_2, which is 1500.
        if(mapLatLng != null) {
            LatLng latLng = new LatLng(mapLatLng.latitude, mapLatLng.longitude);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.a);
            groundOverlayOptions = new GroundOverlayOptions()
                    .position(latLng, windowWidth,  windowHeight)
                    .image(descriptor)
                    .zIndex(ZoomMapConstant.MARKER_LEVEL_2);
        }

        return groundOverlayOptions;
    }

}
