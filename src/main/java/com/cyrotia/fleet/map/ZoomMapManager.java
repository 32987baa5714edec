/*
 * Wraps an AMap taken from a map fragment and passes most calls on to ZoomBaseMap, which handles
 * camera, markers, lines and popups, or to ZoomMapLocation, which handles device location. A
 * SmoothMoveMarker animates a car along a path. Most base-map wrappers check mBaseMap, which
 * onDestroy sets to null, so after destroy they do nothing or return defaults. Location wrappers
 * keep working, because mMapLocation is never cleared. Listener setters go straight to mAMap.
 * onResume starts location with retries, and onStop stops it.
 */
package com.cyrotia.fleet.map;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.CarState;
import com.cyrotia.fleet.map.listener.OnDeviceLocationLoadedListener;
import com.cyrotia.fleet.map.listener.OnMapMarkerClickListener;
import com.cyrotia.fleet.map.listener.OnMapViewTouchListener;
import com.cyrotia.fleet.map.location.ZoomMapLocation;
import com.cyrotia.fleet.map.model.MapRange;
import com.cyrotia.fleet.map.model.ZoomMapLineOptions;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyFragmentUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <p>ZoomMapManager<p>
 */
public class ZoomMapManager {
    private ZoomBaseMap mBaseMap = null;
    private ZoomMapLocation mMapLocation = null;
    private AMap mAMap = null;
    /**
     * Bound to the main looper, so the retries in onResume run on the UI thread whatever thread
     * calls onResume.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike the texture-fragment constructor, this one also turns off the my-location button and
     * tilt gestures.
     */
    public ZoomMapManager(@NonNull Context context,
                          @NonNull MapFragment mapFragment,
                          boolean animToLocation) {
        this.mAMap = mapFragment.getMap();
        mBaseMap = new ZoomBaseMap(context, mAMap);
        mMapLocation = new ZoomMapLocation(context, mAMap, mBaseMap, animToLocation);
        mSmoothMoveMarker = new SmoothMoveMarker(mAMap);
        setMyLocationButton(false);
        setTiltGesturesEnabled(false);
    }

    /**
     * Leaves the my-location button and tilt gestures at the map's defaults.
     */
    public ZoomMapManager(@NonNull Context context,
                          @NonNull TextureMapFragment mapFragment,
                          boolean animToLocation) {
        this.mAMap = mapFragment.getMap();
        mBaseMap = new ZoomBaseMap(context, mAMap);
        mMapLocation = new ZoomMapLocation(context, mAMap, mBaseMap, animToLocation);
        mSmoothMoveMarker = new SmoothMoveMarker(mAMap);
    }

    public static ZoomMapManager create(@NonNull Context context,
                                        @NonNull FragmentManager fragmentManager,
                                        @NonNull int fragmentId,
                                        boolean animToLocation) {
        // The fragment found under fragmentId must be a ZoomMapFragment, or the cast throws
        // ClassCastException; a missing fragment becomes null here.
        ZoomMapFragment mapFragment = (ZoomMapFragment) fragmentManager.findFragmentById(fragmentId);
        return new ZoomMapManager(context, mapFragment, animToLocation);
    }

    public static ZoomMapManager create(@NonNull Context context,
                                        @NonNull FragmentManager fragmentManager,
                                        @NonNull int fragmentId) {
        ZoomMapFragment mapFragment = (ZoomMapFragment) fragmentManager.findFragmentById(fragmentId);
        // The overloads without animToLocation pass true.
        return new ZoomMapManager(context, mapFragment, true);
    }

    public static ZoomMapManager create(@NonNull Context context,
                                        @NonNull FragmentManager fragmentManager,
                                        boolean animToLocation) {
        // Without an id, the layout's R.id.mapFragment is looked up, and it must also be a
        // ZoomMapFragment.
        ZoomMapFragment mapFragment = (ZoomMapFragment) fragmentManager.findFragmentById(R.id.mapFragment);
        return new ZoomMapManager(context, mapFragment, animToLocation);
    }

    public static ZoomMapManager create(@NonNull Context context,
                                        @NonNull FragmentManager fragmentManager) {
        ZoomMapFragment mapFragment = (ZoomMapFragment) fragmentManager.findFragmentById(R.id.mapFragment);
        return new ZoomMapManager(context, mapFragment, true);
    }

    public static ZoomMapManager create(@NonNull Context context,
                                        @NonNull MapFragment mapFragment) {
        return new ZoomMapManager(context, mapFragment, true);
    }

    public static ZoomMapManager create(Context context,
                                        Fragment parentFragment,
                                        int fragmentId,
                                        boolean animToLocation) {
        // Child-fragment lookup, typed as a plain MapFragment, so it goes to the constructor that
        // disables the location button and tilt.
        MapFragment mapFragment = MyFragmentUtils.findChildFragmentById(parentFragment, fragmentId);
        return new ZoomMapManager(context, mapFragment, animToLocation);
    }

    public static ZoomMapManager create(Context context,
                                        Fragment parentFragment,
                                        int fragmentId) {
        // This overload instead expects a TextureMapFragment and always passes animToLocation
        // false.
        TextureMapFragment mapFragment = MyFragmentUtils.findChildFragmentById(parentFragment, fragmentId);
        return new ZoomMapManager(context, mapFragment, false);
    }

    public AMap getAMap() {
        return mAMap;
    }

    public void setMyLocationButton(boolean enable) {
        if (mBaseMap != null) {
            mBaseMap.setMyLocationButtonEnabled(enable);
        }
    }

    public void setTiltGesturesEnabled(boolean enable) {
        if (mBaseMap != null) {
            mBaseMap.setTiltGesturesEnabled(enable);
        }
    }

    public void setTrafficEnabled(boolean enable) {
        if (mBaseMap != null) {
            mBaseMap.setTrafficEnabled(enable);
        }
    }

    public void zoomTo(float zoomLevel) {
        if (mBaseMap != null) {
            mBaseMap.zoomTo(zoomLevel);
        }
    }


    public void zoomAndCenterTo(float zoomLevel, GpsLatLng center) {
        if (mBaseMap != null) {
            mBaseMap.zoomAndCenterTo(zoomLevel, center);
        }
    }

    public void setRotateGesturesEnabled(boolean enable) {
        if (mBaseMap != null) {
            mBaseMap.setRotateGesturesEnabled(enable);
        }
    }

    public void setOverlookingGesturesEnabled(boolean enable) {
        if (mBaseMap != null) {
            mBaseMap.setOverlookingGesturesEnabled(enable);
        }
    }

    public void showZoomControls(boolean show) {
        if (mBaseMap != null) {
            mBaseMap.showZoomControls(show);
        }
    }

    public void showScaleControl(boolean show) {
        if (mBaseMap != null) {
            mBaseMap.showScaleControl(show);
        }
    }

    /**
     * Has no null check, so it must be called before onDestroy.
     */
    public void setMyLocationEnabled(boolean show) {
        mBaseMap.setMyLocationEnabled(show);
    }

    public void setCenter(GpsLatLng centerMapGpsLatLng) {
        if (mBaseMap != null && centerMapGpsLatLng != null) {
            mBaseMap.setCenter(centerMapGpsLatLng);
        }
    }

    public GpsLatLng getTarget() {
        return mBaseMap != null ? mBaseMap.getTarget() : null;
    }

    public Point getTargetScreen() {
        return mBaseMap != null ? mBaseMap.getTargetScreen() : null;
    }

    public float getZoom() {
        // After onDestroy this returns a fixed 3.0f instead of the map's zoom.
        return mBaseMap != null ? mBaseMap.getZoom() : 3.0f;
    }

    public void drawLine(@NonNull ZoomMapLineOptions lineOptions) {
        if (mBaseMap != null) {
            mBaseMap.drawLine(lineOptions);
        }
    }

    public void clearLine() {
        if (mBaseMap != null) {
            mBaseMap.clearLine();
        }
    }

    public void addOverlayItem(@NonNull ZoomMapMarker... overlayItems) {
        if (mBaseMap != null) {
            mBaseMap.addOverlayItem(overlayItems);
        }
    }

    /**
     * Walks a copy, so changes to the caller's list during the loop don't affect it; a null list
     * is ignored.
     */
    public void addOverlayItem(List<ZoomMapMarker> overlayItems) {
        if (overlayItems != null) {
            List<ZoomMapMarker> newOverlayItems = new ArrayList<>();
            newOverlayItems.addAll(overlayItems);
            for (ZoomMapMarker overlayItem : newOverlayItems) {
                addOverlayItem(overlayItem);
            }
        }
    }

    public void updateOverlayItem(@NonNull ZoomMapMarker... overlayItems) {
        if (mBaseMap != null) {
            mBaseMap.updateOverlayItem(overlayItems);
        }
    }

    public void updateIconForOverlay(@NonNull ZoomMapMarker item) {
        if (mBaseMap != null) {
            mBaseMap.updateIconForOverlay(item);
        }
    }

    public void clearMapMarkers() {
        if (mBaseMap != null) {
            mBaseMap.clearAllMapMarkers();
        }
    }

    public void clearMapMarkers(@NonNull String type) {
        if (mBaseMap != null) {
            mBaseMap.clearAllMapMarkers(type);
        }
    }

    public void clearMapMarker(@NonNull ZoomMapMarker marker) {
        if (mBaseMap != null) {
            mBaseMap.clearMapMarker(marker);
        }
    }

    public void frameMap(@NonNull MapRange range) {
        if (mBaseMap != null) {
            mBaseMap.frameMap(range);
        }
    }


    public void frameMap(@NonNull List<GpsLatLng> points, int offPadding) {
        if (mBaseMap != null) {
            mBaseMap.frameMap(points, offPadding);
        }
    }

    public void scrollDown(@NonNull int marginBottom) {
        if (mBaseMap != null) {
            mBaseMap.scrollDown(marginBottom);
        }
    }

    // 指定屏幕大小进行围栏
    public void frameMapBySize(Context context, @NonNull MapRange range, ZoomBaseMap.FrameCallBack callBack) {
        if (mBaseMap != null) {
            Resources localResources = context.getResources();
            android.util.DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
            // Full screen width; the height drops 48dp, e.g. if 48dp is 144px, a 1920px-tall
            // screen gives H = 1776.
            int W = localDisplayMetrics.widthPixels;
            int H = localDisplayMetrics.heightPixels - ViewUtils.dip2px(context, 48);
            // A 200dp pixel value is passed on as a further argument alongside the size and
            // callback.
            mBaseMap.frameMap(range, W, H, ViewUtils.dip2px(context, 200), callBack);
        }
    }

    public void frameMapBySize(@NonNull MapRange range, int W, int H) {
        if (mBaseMap != null) {
            mBaseMap.frameMapBySize(range, W, H);
        }
    }

    public void frameMapByCallBack(Context context, @NonNull MapRange range, int time, ZoomBaseMap.FrameCallBack callBack) {
        if (mBaseMap != null) {
            Resources localResources = context.getResources();
            android.util.DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
            // Here 60dp is taken off the width and 200dp off the height before framing, and time
            // is passed last to ZoomBaseMap.
            int W = localDisplayMetrics.widthPixels - ViewUtils.dip2px(context, 60);
            int H = localDisplayMetrics.heightPixels - ViewUtils.dip2px(context, 200);
            mBaseMap.frameMapByCallBack(range, W, H, callBack, time);
        }
    }

    public void showInfoWindow(@NonNull View popChildView, @NonNull ZoomMapMarker item) {
        if (mBaseMap != null) {
            mBaseMap.showPopUpInfoWindow(popChildView, item);
        }
    }

    public void setOnMapViewTouchListener(@NonNull OnMapViewTouchListener onMapViewTouchListener) {
        if (mBaseMap != null) {
            mBaseMap.setOnMapViewTouchListener(onMapViewTouchListener);
        }
    }

    public void setOnMarkerClickListener(@NonNull OnMapMarkerClickListener onMarkerClickListener) {
        if (mBaseMap != null) {
            mBaseMap.setOnMarkerClickListener(onMarkerClickListener);
        }
    }

    public GpsLatLng screenCoorToLatlng(@NonNull Point point) {
        // Returns (0, 0) rather than null after destroy, so callers can't tell a real origin from
        // a destroyed map.
        return mBaseMap != null ? mBaseMap.screenCoorToLatlng(point) : new GpsLatLng(0, 0);
    }

    public Point latlngToScreenCoor(@NonNull GpsLatLng latLng) {
        return mBaseMap != null ? mBaseMap.latlngToScreenCoor(latLng) : new Point(0, 0);
    }

    /**
     * 获取手机位置-开启精度范围
     */
    public void setMaxAccuracy() {
        if (mBaseMap != null) {
            mBaseMap.setMaxAccuracy();
        }
    }

    public float getMaxAccuracy() {
        return mBaseMap != null ? mBaseMap.getMaxAccuracy() : 0.0f;
    }

    public void showAccuracy(float zoomLevel) {
        if (mMapLocation != null) {
            mMapLocation.showAccuracy(zoomLevel);
        }
    }

    public Circle addCarLocOverlay(GpsLatLng centerLatLng, int expectRadius) {
        return mBaseMap != null ? mBaseMap.addCarLocOverlay(centerLatLng, expectRadius) : null;
    }

    public GroundOverlay addShadeOverlay(GpsLatLng centerLatLng, int offsetX, int offsetY) {
        return mBaseMap != null ? mBaseMap.addMapShadeOverlay(centerLatLng, offsetX, offsetY) : null;

    }

    public void setLogoPostionleftBottom() {
        if (mBaseMap != null) {
            mBaseMap.setLogoPostionleftBottom();
        }
    }

    public void setLogoPostionRightBottom() {
        if (mBaseMap != null) {
            mBaseMap.setLogoPostionRightBottom();
        }
    }

    public void startLocate() {
        if (mMapLocation != null) {
            mMapLocation.startLocate();
        }
    }

    public void stopLocate() {
        if (mMapLocation != null) {
            mMapLocation.stopLocate();
        }
    }

    public void addDeviceLocationListener(@NonNull OnDeviceLocationLoadedListener l) {
        if (mMapLocation != null) {
            mMapLocation.addDeviceLocationCallback(l);
        }
    }

    public GpsLatLng getCurrLocation() {
        // Still delegates after onDestroy, because only mBaseMap is cleared there.
        return mMapLocation != null ? mMapLocation.getCurrDeviceLocation() : null;
    }

    public float getCurrLocationDirection() {
        return mMapLocation != null ? mMapLocation.getXDirection() : 0.0f;
    }

    public void captureMap(AMap.OnMapScreenShotListener onMapScreenShotListener) {
        if (mBaseMap != null) {
            mBaseMap.snapshotScope(onMapScreenShotListener);
        }
    }


    public void setOnCameraChangeListener(AMap.OnCameraChangeListener onCameraChangeListener) {
        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(onCameraChangeListener);
        }
    }

    public void setOnMapLoadedCallback(AMap.OnMapLoadedListener onMapLoadedListener) {
        if (mAMap != null) {
            mAMap.setOnMapLoadedListener(onMapLoadedListener);
        }

    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener onMapTouchListener) {
        if (mAMap != null) {
            mAMap.setOnMapTouchListener(onMapTouchListener);
        }
    }

    public void setOnMapClickListener(AMap.OnMapClickListener onMapClickListener) {
        if (mAMap != null) {
            mAMap.setOnMapClickListener(onMapClickListener);
        }
    }

    public void onResume() {
        // The counter lives in this Runnable, so each onResume gets a fresh budget. A first
        // failure sees 3 and reposts; the fourth failure sees 0 and stops. That gives at most four
        // attempts, 500ms apart.
        mHandler.post(new Runnable() {
            int tryCount = 3;

            @Override
            public void run() {
                try {
                    startLocate();
                } catch (Throwable e) {
                    if (tryCount-- > 0) {
                        mHandler.postDelayed(this, 500);
                    }
                }
            }
        });
    }

    /**
     * Pairs with onResume; starting and stopping location is tied to the host's lifecycle.
     */
    public void onStop() {
        stopLocate();
    }

    public void onDestroy() {
        Log.i("location", "ZoomMapManager#onDestroy()");
        // Releases the base map once; a second call finds null and only logs.
        if (mBaseMap != null) {
            mBaseMap.onDestroy();
            mBaseMap = null;
        }
    }

    /**
     * Positions recorded while the car marker moves; the trail line is redrawn from this list.
     */
    private ArrayList<GpsLatLng> tempPoints = new ArrayList<>();

    /**
     * Moves the car marker along linePoints and draws the covered part of the path as it moves.
     * With isfirst set, the path starts at the vertex chosen by SpatialRelationUtil, with that
     * vertex replaced by the first point. Otherwise the whole list is used. Each call resets the
     * trail, so the line shows only the current movement.
     */
    public void driving(boolean isfirst, List<GpsLatLng> linePoints, CarState state) {

        Log.e("driving", "isNewTrace = " + isfirst);

        // Every branch, default included, sets the same white_6 icon, so the car state does not
        // change the marker's look.
        switch (state) {
            case NORMAL:
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.white_6));
                break;
            case NO_FIRE:
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.white_6));
                break;
            case NO_GPS:
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.white_6));
                break;
            default:
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.white_6));
                break;
        }
        // SmoothMoveMarker works on AMap LatLng, so each GpsLatLng is copied into one without any
        // coordinate change.
        List<LatLng> points = new ArrayList<>();
        for (GpsLatLng gpsLatLng : linePoints) {
            LatLng latLng = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
            points.add(latLng);
        }
        // Cleared before a new move starts, so the previous call's trail is not joined to this
        // one.
        tempPoints.clear();

        if (isfirst) {
            // Requires a non-empty linePoints when isfirst is true; an empty list throws
            // IndexOutOfBoundsException here.
            LatLng target = points.get(0);
            // pair.first is the index SpatialRelationUtil reports for target on the polyline; that
            // vertex is replaced with target, and the move runs from it to the end.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, target);
            points.set(pair.first, target);
            List<LatLng> subList = points.subList(pair.first, points.size());
            mSmoothMoveMarker.setPoints(subList);
        } else {
            mSmoothMoveMarker.setPoints(points);
        }
        // The whole path, however long, is animated over this one fixed duration.
        mSmoothMoveMarker.setTotalDuration(1);

        // On each move step the marker's current position is appended and the whole trail is
        // redrawn through drawLine, which does nothing once mBaseMap is null.
        mSmoothMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double v) {
                LatLng point = mSmoothMoveMarker.getPosition();
                tempPoints.add(new GpsLatLng(point.latitude, point.longitude));
                drawLine(new ZoomMapLineOptions().points(tempPoints));

            }
        });

        mSmoothMoveMarker.startSmoothMove();
    }

    /**
     * Created in both constructors, so driving can use it without a null check.
     */
    private SmoothMoveMarker mSmoothMoveMarker;
}
