/*
 * Wraps an AMap instance so that map overlays and camera moves go through one place. Markers are
 * added, updated and removed through a map from each AMap Marker to the ZoomMapMarker model that
 * describes it, and drawn polylines are kept in a list so they can be cleared together. Framing a
 * MapRange first animates to the range's center, then posts the bounds animation and an optional
 * FrameCallBack through a Handler with fixed delays. The same Handler opens a chosen marker's
 * pop-up window after this object is installed as the info window adapter. setMaxAccuracy turns
 * the current zoom and on-screen distance into an error figure read by getMaxAccuracy, and
 * onDestroy drops pending messages and the handler.
 */
package com.cyrotia.fleet.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.listener.OnMapMarkerClickListener;
import com.cyrotia.fleet.map.listener.OnMapViewTouchListener;
import com.cyrotia.fleet.map.model.MapRange;
import com.cyrotia.fleet.map.model.ZoomMapLineOptions;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 地图控制类
 */

public class ZoomBaseMap implements AMap.InfoWindowAdapter {
    /**
     * Zoom levels from 21 down to 3, 19 entries, so index i holds level 21 - i; setMaxAccuracy
     * maps the camera zoom to an index here, and getAccuracy divides the distance by 2 to the
     * power of that index.
     */
    public static final int[] SCALE_LEVEL = new int[]{21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};
    /**
     * Colors for the ring drawn around the my-location icon: a mostly opaque blue stroke and a
     * nearly transparent fill, alpha 10 of 255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Handler message codes: 1 shows mMarker's info window, 2 runs one camera animation, and 3
     * runs one camera animation and then schedules 4, which invokes mFrameCallBack.
     */
    private final int MESSAGE_TYPE_INFO_WINDOW = 1;
    private final int MESSAGE_TYPE_ANIM_MAP_STATUS = 2;
    private final int MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN = 3;
    private final int MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN = 4;
    private Context mContext = null;
    private AMap mAMap = null;
    private UiSettings mUiSettings;
    /**
     * Every polyline added by drawLine, so that clearLine can remove them all from the map.
     */
    private List<Polyline> mPolylines = new ArrayList<>();
    /**
     * Maps each AMap Marker on the map to the model it was built from; the update, icon and clear
     * methods find markers by comparing these models by reference, so callers must pass the same
     * ZoomMapMarker instance they added.
     */
    private Map<Marker, ZoomMapMarker> mMapMarkerMap = new HashMap<>();
    /**
     * View returned by getInfoWindow for every marker once this object is the map's info window
     * adapter.
     */
    private View mPopUpInfoWindow;
    /**
     * Marker whose info window the MESSAGE_TYPE_INFO_WINDOW message opens; set by
     * showPopUpInfoWindow.
     */
    private Marker mMarker;
    private OnMapViewTouchListener mOnMapViewTouchListener = null;
    /**
     * Stays 0 until setMaxAccuracy finds a matching zoom level.
     */
    private float mMaxAccuracy = 0;
    /**
     * Callback from the latest frameMap call; a later call replaces it, so a pending step-4
     * message runs the newest callback, or none if the latest call passed null.
     */
    private FrameCallBack mFrameCallBack;
    /**
     * Built without a Looper argument, so it is tied to the Looper of the thread that constructs
     * this object; delayed camera moves and callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Runs 300 ms after showPopUpInfoWindow; nothing happens while no marker has been
                // chosen.
                case MESSAGE_TYPE_INFO_WINDOW: {
                    if (mMarker != null) {
                        // Markers made with their window flag false are added with the window
                        // disabled, and AMap ignores showInfoWindow for them.
                        mMarker.setInfoWindowEnable(true);
                        mMarker.showInfoWindow();
                    }
                }
                break;
                // Used by frameMap when no callback is given: only the bounds animation, with
                // nothing after it.
                case MESSAGE_TYPE_ANIM_MAP_STATUS: {
                    CameraUpdate mapStatusUpdate = (CameraUpdate) msg.obj;
                    if (mAMap != null && mapStatusUpdate != null) {
                        mAMap.animateCamera(mapStatusUpdate);
                    }
                }
                break;
                // Runs the bounds animation, then waits the duration in arg1 plus 200 ms before
                // the callback step; with arg1 of 200 the callback fires 400 ms after this, about
                // 600 ms after frameMap was called.
                case MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN: {
                    CameraUpdate mapStatusUpdate = (CameraUpdate) msg.obj;
                    if (mAMap != null && mapStatusUpdate != null) {
                        mAMap.animateCamera(mapStatusUpdate);
                    }
                    Message message = mHandler.obtainMessage(MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN);
                    mHandler.sendMessageDelayed(message, msg.arg1 + 200);
                }
                break;
                // Last step of a framing that was given a callback.
                case MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN: {
                    if (mFrameCallBack != null) {
                        mFrameCallBack.callBack();
                    }
                }
                break;

            }

        }
    };
    /**
     * Reads mOnMapViewTouchListener at each touch, so the listener can be set or cleared at any
     * time after construction.
     */
    private AMap.OnMapTouchListener mMapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (mOnMapViewTouchListener != null) {
                mOnMapViewTouchListener.onTouch(motionEvent);
            }
        }
    };

    /**
     * aMap must not be null: its UiSettings are read here and init uses it right away.
     */
    public ZoomBaseMap(Context context, AMap aMap) {
        mContext = context;
        mAMap = aMap;
        mUiSettings = aMap.getUiSettings();
        init();
    }

    /**
     * 控制map的初始化参数
     */
    private void init() {
        GpsLatLng lastLatlng = SharedPreferencesUtils.getLastLatlng(mContext);
        // Restores the last saved position at zoom 17 only when the stored latitude or longitude
        // exceeds 1 degree; smaller values leave the camera where AMap puts it.
        if (lastLatlng.latitude > 1 || lastLatlng.longitude > 1) {
            CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLatlng.latitude, lastLatlng.longitude), 17);
            mAMap.animateCamera(mapStatusUpdate);
        }
        //关闭地图旋转手势
        setRotateGesturesEnabled(false);
        //关闭地图仰角手势
        setOverlookingGesturesEnabled(false);
        //隐藏缩放按钮
        showZoomControls(false);
        //隐藏比例尺
        showScaleControl(false);

        // Installed once here; outside listeners are attached through setOnMapViewTouchListener
        // instead of replacing this one.
        mAMap.setOnMapTouchListener(mMapTouchListener);
        setMyLocationConfiguration();
    }

    /**
     * The style applies to the location dot shown while setMyLocationEnabled(true) is in effect.
     */
    public void setMyLocationConfiguration() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 地图监听接口
     */
    public void setOnMapViewTouchListener(OnMapViewTouchListener listener) {
        mOnMapViewTouchListener = listener;
    }

    /**
     * 地图Mark监听接口
     */
    public void setOnMarkerClickListener(final OnMapMarkerClickListener listener) {
        // Replaces any earlier marker click listener on the map.
        if (mAMap != null) {
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (listener != null && marker != null) {
                        // A click on a marker whose window is open only closes it; otherwise the
                        // listener gets the marker's model, which is null for markers not added
                        // through addOverlayItem.
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        } else {
                            listener.onMapMarkerClick(mMapMarkerMap.get(marker));
                        }
                    }
                    // Returning true consumes every click, even when listener is null, so AMap's
                    // own default reaction to a marker tap does not run.
                    return true;
                }
            });
        }
    }

    public void setMyLocationButtonEnabled(boolean enable) {
        if (mUiSettings != null) {
            mUiSettings.setMyLocationButtonEnabled(enable);
        }
    }

    public void setTiltGesturesEnabled(boolean enable) {
        if (mUiSettings != null) {
            mUiSettings.setTiltGesturesEnabled(enable);
        }
    }

    /**
     * 显示、隐藏交通图
     *
     * @param isTrafficOn
     */
    public void setTrafficEnabled(boolean isTrafficOn) {
        if (mAMap != null) {
            mAMap.setTrafficEnabled(isTrafficOn);
        }
    }

    /**
     * 地图描点放大缩小
     */
    public void zoomTo(float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        if (mAMap != null) {
            mAMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Does nothing when latLng is null; otherwise changes center and zoom in one animation.
     */
    public void zoomAndCenterTo(float scale, GpsLatLng latLng) {
        if (latLng != null) {
            LatLng newTarget = new LatLng(latLng.latitude, latLng.longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(newTarget, scale);
            if (mAMap != null) {
                mAMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * 设置地图是否允许通过旋转手势旋转地图
     */
    public void setRotateGesturesEnabled(boolean enable) {
        if (mAMap != null) {
            mUiSettings.setRotateGesturesEnabled(enable);
        }
    }

    /**
     * 设置地图是否允许通过俯视手势旋转地图
     */
    public void setOverlookingGesturesEnabled(boolean enable) {

        if (mAMap != null) {
            //未实现
        }
    }

    /**
     * 显示、隐藏缩放按钮
     *
     * @param isShow
     */
    public void showZoomControls(boolean isShow) {
        if (mAMap != null) {
            mUiSettings.setZoomControlsEnabled(isShow);
        }
    }

    /**
     * 显示、隐藏比例尺
     *
     * @param isShow
     */
    public void showScaleControl(boolean isShow) {
        if (mAMap != null) {
            mUiSettings.setScaleControlsEnabled(isShow);
        }
    }

    /**
     * 定位按钮
     *
     * @param enabled
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (mAMap != null) {
            mAMap.setMyLocationEnabled(enabled);
        }
    }

    /**
     * 设置地图中心点
     *
     * @param latLng
     */
    public void setCenter(@NonNull GpsLatLng latLng) {
        if (mAMap != null) {
            CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLng.latitude, latLng.longitude));
            mAMap.animateCamera(mapStatusUpdate);
        }
    }


    /**
     * 返回地图中心点
     * <p>
     * 屏幕中心正对着的地图位置
     *
     * @return
     */
    public GpsLatLng getTarget() {
        // Null when there is no map or no camera position; setMaxAccuracy uses this value as the
        // map center.
        GpsLatLng latLng = null;
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            LatLng target = mAMap.getCameraPosition().target;
            latLng = new GpsLatLng(target.latitude, target.longitude);
        }
        return latLng;
    }

    /**
     * 返回地图中心点的屏幕坐标
     *
     * @return
     */
    public Point getTargetScreen() {
        // Null when the map, its projection or the camera position is missing.
        if (mAMap != null && mAMap.getProjection() != null && mAMap.getCameraPosition() != null) {
            return mAMap.getProjection().toScreenLocation(mAMap.getCameraPosition().target);
        }
        return null;
    }

    /**
     * 获取地图当前缩放比例
     *
     * @return
     */
    public float getZoom() {
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            return mAMap.getCameraPosition().zoom;
        }
        // The fallback equals the last and lowest level in SCALE_LEVEL.
        return 3.0f;
    }

    public void drawLine(ZoomMapLineOptions mapLineOptions) {
        // Null options, null points or an empty list draw nothing.
        if (mapLineOptions != null && mapLineOptions.points != null && !mapLineOptions.points.isEmpty()) {
            // A single point is added again so the polyline has two points; this also grows the
            // caller's list.
            if (mapLineOptions.points.size() == 1) {
                GpsLatLng latLng = mapLineOptions.points.get(0);
                mapLineOptions.points.add(latLng);
            }
            List<LatLng> points = new ArrayList<>();
            for (GpsLatLng gpsLatlng : mapLineOptions.points) {
                LatLng baseLatLng = new LatLng(gpsLatlng.latitude, gpsLatlng.longitude);
                points.add(baseLatLng);
            }
            Polyline latlonLine;
            // 添加纹理绘制折线
            latlonLine = mAMap.addPolyline(new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory
                            .fromResource(R.drawable.map2))
                    .addAll(points).useGradient(true)
                    .width(25));
            if (mAMap != null) {
                // Kept so clearLine can remove it later.
                mPolylines.add(latlonLine);
            }
        }
    }

    public void clearLine() {
        if (mPolylines != null) {
            // Removes each line from the map, then empties the list so the same lines are not
            // removed twice.
            for (Polyline circle : mPolylines) {
                circle.remove();
            }
            mPolylines.clear();
        }
    }

    /**
     * 地图添加Marker
     *
     * @param items
     */
    public void addOverlayItem(@NonNull ZoomMapMarker... items) {
        // Null items, and items for which ZoomMapUtils builds no options, are skipped without
        // error.
        for (ZoomMapMarker it : items) {
            if (it == null) {
                continue;
            }

            MarkerOptions markerOptions = ZoomMapUtils.buildMarkerOptions(it);
            if (mAMap == null || markerOptions == null) {
                continue;
            }
            // Adding the same model twice gives two markers that both map to it.
            Marker marker = mAMap.addMarker(markerOptions);
            marker.setClickable(it.isClickable());
            mMapMarkerMap.put(marker, it);
        }
    }

    /**
     * 重新设置Marker的ICON
     *
     * @param item
     */
    public void updateIconForOverlay(ZoomMapMarker item) {
        // Only the first marker mapped to this exact instance is changed; the loop stops after it.
        for (Marker mapMarker : mMapMarkerMap.keySet()) {
            if (mMapMarkerMap.get(mapMarker) != item) {
                continue;
            }
            BitmapDescriptor icon = null;
            // Icon source precedence: bitmap first, then view, then the resource id.
            if (item.getMarkerBitmap() != null) {
                icon = BitmapDescriptorFactory.fromBitmap(item.getMarkerBitmap());
            } else if (item.getMarkerView() != null) {
                icon = BitmapDescriptorFactory.fromView(item.getMarkerView());
            } else {
                icon = BitmapDescriptorFactory.fromResource(item.getMarkerSrcId());
            }
            if (icon != null) {
                mapMarker.setIcon(icon);
            }
            break;
        }
    }


    public void updateOverlayItem(@NonNull ZoomMapMarker... mapMarkers) {

        reSetMarkers(mapMarkers);
    }

    /**
     * Copies each given model's fields onto every marker mapped to that same instance.
     */
    private void reSetMarkers(ZoomMapMarker... mMarkers) {
        boolean isExist = false;
        List<Marker> tempBaiduMarkers = new ArrayList<>();


        for (Marker mapMarker : mMapMarkerMap.keySet()) {
            for (ZoomMapMarker item : mMarkers) {
                if (mMapMarkerMap.get(mapMarker) == item) {
                    // clickable
                    mapMarker.setClickable(item.isClickable());
                    // position
                    if (item.getLatLng() != null) {
                        mapMarker.setPosition(new LatLng(item.getLatLng().latitude, item.getLatLng().longitude));
                    }
                    mapMarker.setZIndex(item.getZIndex());
                    mapMarker.setTitle(item.getTitle());
                    mapMarker.setAnchor(item.getAnchorX(), item.getAnchorY());
                    mapMarker.setPerspective(item.isPerspective());
                    mapMarker.setInfoWindowEnable(item.isHasInfoWindowShowed());
                    mapMarker.setFlat(item.isFlat());
                    mapMarker.setVisible(item.isVisible());
                    // AMap's angle is set to 360 minus the model's direction, so a direction of 90
                    // gives the marker an angle of 270.
                    mapMarker.setRotateAngle(360 - item.getDirection());
                    if (item.isTop()) {
                        mapMarker.setToTop();
                    }
                    ArrayList<BitmapDescriptor> mapMarkerIcons = mapMarker.getIcons();
                    for (int i = 0; i < mapMarkerIcons.size(); i++) {
                        BitmapDescriptor bitmapDescriptor = mapMarkerIcons.get(i);
                    }
                    BitmapDescriptor icon = null;
                    // Same precedence as updateIconForOverlay, but a view is first turned into a
                    // bitmap with ImageUtils.
                    if (item.getMarkerBitmap() != null) {
                        icon = BitmapDescriptorFactory.fromBitmap(item.getMarkerBitmap());
                    } else if (item.getMarkerView() != null) {
                        Bitmap bitmap = ImageUtils.convertViewToBitmap(item.getMarkerView());
                        icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                    } else {
                        icon = BitmapDescriptorFactory.fromResource(item.getMarkerSrcId());
                    }
                    mapMarker.setIcon(icon);
                    tempBaiduMarkers.add(mapMarker);
                    isExist = true;
                }
            }
        }

        // New markers are added only when no given model matched an existing marker; if at least
        // one matched, the unmatched ones are not added by this call.
        if (!isExist) {
            addOverlayItem(mMarkers);
        }
    }

    /**
     * 清除所所Marker
     */
    public void clearAllMapMarkers() {
        // Removes every marker from the map and then forgets all the models.
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Object object : mMapMarkerMap.keySet()) {
                if (object instanceof Marker) {
                    Marker marker = (Marker) object;
                    marker.remove();
                }
            }
            mMapMarkerMap.clear();
        }
    }

    /**
     * 清除所有MarKer其中的一类
     *
     * @param markerTypeName
     */
    public void clearAllMapMarkers(@NonNull String markerTypeName) {
        // Markers of the type are gathered first and removed after the loop, so the map is not
        // changed while its key set is being iterated.
        List<Marker> tempBaiduMarkers = new ArrayList<>();
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Object object : mMapMarkerMap.keySet()) {
                Marker baiduMarker = null;
                if (object instanceof Marker) {
                    baiduMarker = (Marker) object;
                } else {
                    continue;
                }

                ZoomMapMarker it = mMapMarkerMap.get(baiduMarker);
                // Models with a null type never match.
                if (it != null && markerTypeName.equals(it.getType())) {
                    tempBaiduMarkers.add(baiduMarker);
                }
            }
        }
        for (Marker marker : tempBaiduMarkers) {
            mMapMarkerMap.remove(marker);
            marker.remove();
        }
    }

    /**
     * 清除一个MarKer
     *
     * @param zoomMarker
     */
    public void clearMapMarker(@NonNull ZoomMapMarker zoomMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            // Stops at the first marker whose model is this instance; the break leaves the loop
            // right after that entry is removed.
            for (Iterator<Map.Entry<Marker, ZoomMapMarker>> iterator = mMapMarkerMap.entrySet().iterator(); iterator.hasNext(); ) {

                Map.Entry<Marker, ZoomMapMarker> entry = iterator.next();
                Marker baseMarker = entry.getKey();
                ZoomMapMarker kMapMarker = entry.getValue();
                if (kMapMarker == zoomMarker) {
                    mMapMarkerMap.remove(baseMarker);
                    baseMarker.remove();
                    break;
                }
            }
        }
    }

    /**
     * 地图向上偏移down高度
     *
     * @param down
     */
    public void scrollDown(int down) {
        // Moves the camera by down pixels on the vertical axis and none sideways.
        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, down);
        mAMap.animateCamera(cameraUpdate);
    }


    /**
     * 调整地图显示范围
     *
     * @param range
     */
    public void frameMap(MapRange range) {
        // Goes to the five-argument form with no callback, so the center move runs now and the
        // bounds move 200 ms later.
        frameMap(range, 0, 0, null, 0);
    }

    /**
     * 匹配所有点
     *
     * @param ranges
     */
    public void frameMap(List<GpsLatLng> ranges) {
        // Default padding is 50 pixels around the points.
        frameMap(ranges, 50);
    }

    /**
     * 匹配所有点
     *
     * @param ranges
     * @param padding
     */
    public void frameMap(List<GpsLatLng> ranges, int padding) {
        // The bounds grow to include every point in the list.
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        for (GpsLatLng gpsLatLng : ranges) {
            LatLng latLng = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
            build.include(latLng);
        }
        CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLngBounds(build.build(), padding);
        mAMap.animateCamera(mapStatusUpdate);
    }


    /**
     * 调整地图显示范围
     *
     * @param range
     * @param width
     * @param height
     */
    public void frameMap(MapRange range, int width, int height) {
        frameMap(range, width, height, null, 0);
    }

    /**
     * Goes to the private overload, which fits the bounds into width by height minus paddingBottom
     * and uses 200 ms as the animation duration for the callback delay.
     */
    public void frameMap(MapRange range, int width, int height, int paddingBottom, FrameCallBack callBack) {
        frameMap(range, width, height, paddingBottom, callBack, 200);
    }

    /**
     * Same as the public five-argument frameMap.
     */
    public void frameMapByCallBack(MapRange range, int width, int height, FrameCallBack callBack, int animDuration) {
        frameMap(range, width, height, callBack, animDuration);
    }

    /**
     * width and height are not used on this path; the bounds are fitted to the whole map view with
     * 150 pixels of padding.
     */
    public void frameMap(MapRange range, int width, int height, FrameCallBack callBack, int animDuration) {
        if (range == null) {
            return;
        }
        // Stored before any branch, so a null callback also clears an earlier one that is still
        // waiting.
        mFrameCallBack = callBack;
        if (range.northeastLatLng != null && range.southwestLatLng != null) {
            LatLng northEast = new LatLng(range.northeastLatLng.latitude, range.northeastLatLng.longitude);
            LatLng southWest = new LatLng(range.southwestLatLng.latitude, range.southwestLatLng.longitude);
            LatLngBounds bounds = new LatLngBounds.Builder().include(northEast).include(southWest).build();
            CameraUpdate boundsUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150);
            LatLng centerLatLng = new LatLng(range.centerLatLng.latitude, range.centerLatLng.longitude);
            CameraUpdate centerUpdate = CameraUpdateFactory.newLatLng(centerLatLng);
            // 先移动到中心点，稍后再缩放到范围
            if (mAMap != null && mHandler != null) {
                mAMap.animateCamera(centerUpdate);
                Message message = new Message();
                if (callBack != null) {
                    message.obj = boundsUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN;
                    message.arg1 = animDuration;
                    mHandler.sendMessageDelayed(message, 200);
                } else {
                    message.obj = boundsUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_STATUS;
                    mHandler.sendMessageDelayed(message, 200);
                }
            }
        } else if (range.centerLatLng != null) {
            LatLng centerLatLng = new LatLng(range.centerLatLng.latitude, range.centerLatLng.longitude);
            CameraUpdate u = CameraUpdateFactory.newLatLng(centerLatLng);
            if (mAMap != null) {
                mAMap.animateCamera(u);
            }
            if (mFrameCallBack != null) {
                mFrameCallBack.callBack();
            }
        } else {
            if (mFrameCallBack != null) {
                mFrameCallBack.callBack();
            }
        }
    }


    /**
     * Same steps as the public five-argument frameMap, except for the area the bounds are fitted
     * into.
     */
    private void frameMap(MapRange range, int width, int height, int paddingBottom, FrameCallBack callBack, int animDuration) {
        if (range == null) {
            return;
        }
        mFrameCallBack = callBack;
        if (range.northeastLatLng != null && range.southwestLatLng != null) {
            LatLng northEast = new LatLng(range.northeastLatLng.latitude, range.northeastLatLng.longitude);
            LatLng southWest = new LatLng(range.southwestLatLng.latitude, range.southwestLatLng.longitude);
            LatLngBounds bounds = new LatLngBounds.Builder().include(northEast).include(southWest).build();
            // The fit area is width by height minus paddingBottom, with 150 pixels of padding; for
            // example, 1080 by 1920 with paddingBottom 400 fits the range into 1080 by 1520.
            CameraUpdate boundsUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height - paddingBottom, 150);
            LatLng centerLatLng = new LatLng(range.centerLatLng.latitude, range.centerLatLng.longitude);
            CameraUpdate centerUpdate = CameraUpdateFactory.newLatLng(centerLatLng);
            // 先移动到中心点，稍后再缩放到范围
            if (mAMap != null && mHandler != null) {
                mAMap.animateCamera(centerUpdate);
                Message message = new Message();
                if (callBack != null) {
                    message.obj = boundsUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN;
                    message.arg1 = animDuration;
                    mHandler.sendMessageDelayed(message, 200);
                } else {
                    message.obj = boundsUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_STATUS;
                    mHandler.sendMessageDelayed(message, 200);
                }
            }
        } else if (range.centerLatLng != null) {
            LatLng centerLatLng = new LatLng(range.centerLatLng.latitude, range.centerLatLng.longitude);
            CameraUpdate u = CameraUpdateFactory.newLatLng(centerLatLng);
            if (mAMap != null) {
                mAMap.animateCamera(u);
            }
            if (mFrameCallBack != null) {
                mFrameCallBack.callBack();
            }
        } else {
            if (mFrameCallBack != null) {
                mFrameCallBack.callBack();
            }
        }
    }


    /**
     * 屏幕坐标系转换为地图坐标
     *
     * @param x
     * @param y
     * @return
     */
    private LatLng toGeoLocation(int x, int y) {
        // Uses the current projection, so the result changes after any camera move.
        Point mPoint = new Point(x, y);
        return mAMap.getProjection().fromScreenLocation(mPoint);
    }


    /**
     * 地图坐标转换为屏幕坐标
     *
     * @param latLng
     * @return
     */
    private Point toScreenLocation(LatLng latLng) {
        return mAMap.getProjection().toScreenLocation(latLng);
    }


    /**
     * 调整地图显示范围
     *
     * @param range
     */
    public void frameMapBySize(MapRange range, int width, int height) {
        // Moves in a single bounds animation with no center step, delay or callback; nothing
        // happens unless both corners are set.
        if (range == null) {
            return;
        }
        if (range.northeastLatLng != null && range.southwestLatLng != null) {

            LatLng northeastLatlng = new LatLng(range.northeastLatLng.latitude, range.northeastLatLng.longitude);
            LatLng southwestLatlng = new LatLng(range.southwestLatLng.latitude, range.southwestLatLng.longitude);
            LatLngBounds bounds = new LatLngBounds.Builder().include(northeastLatlng).include(southwestLatlng).build();
            CameraUpdate mapStatusUpdate;
            // width and height only choose the padding: 20 pixels when both are 0, otherwise 150.
            if (width == 0 && height == 0) {
                mapStatusUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 20);
            } else {
                mapStatusUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150);
            }
            if (mAMap != null) {
                mAMap.animateCamera(mapStatusUpdate);
            }
        }
    }

    /**
     * 弹出显示信息窗口
     *
     * @param view
     * @param mapMarker
     */
    public void showPopUpInfoWindow(View view, ZoomMapMarker mapMarker) {
        // Returns early after onDestroy, since the handler is then null.
        if (view == null || mapMarker == null || mHandler == null) {
            return;
        }
        mPopUpInfoWindow = view;
        // The loop does not break, so the last marker mapped to mapMarker wins; with no match,
        // mMarker keeps its earlier value.
        for (Marker marker : mMapMarkerMap.keySet()) {
            if (mMapMarkerMap.get(marker) == mapMarker) {
                mMarker = marker;
            }
        }
        mAMap.setInfoWindowAdapter(this);
        // The 300 ms delay lets the adapter be set before showInfoWindow runs.
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_INFO_WINDOW, 300);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returns the same stored view for every marker, so only one custom window view is in use
        // at a time.
        return mPopUpInfoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns no contents view; the window itself comes from getInfoWindow.
        return null;
    }

    /**
     * 此时屏幕坐标转换为地图坐标
     *
     * @param screenCoor
     */
    public GpsLatLng screenCoorToLatlng(@NonNull Point screenCoor) {
        Projection projection = mAMap.getProjection();
        LatLng baseLatLng = null;
        if (projection != null) {
            baseLatLng = projection.fromScreenLocation(screenCoor);
        }
        // Without a projection the result is 0,0 rather than null.
        return baseLatLng != null ? new GpsLatLng(baseLatLng.latitude, baseLatLng.longitude) : new GpsLatLng(0, 0);
    }

    public Point latlngToScreenCoor(@NonNull GpsLatLng latLng) {
        Projection projection = mAMap.getProjection();
        Point screenCoor = null;
        if (projection != null) {
            LatLng baseLatLng = new LatLng(latLng.latitude, latLng.longitude);
            screenCoor = projection.toScreenLocation(baseLatLng);
        }
        // Falls back to screen point 0,0 when there is no projection.
        return screenCoor == null ? new Point(0, 0) : screenCoor;
    }

    /**
     * 截取当前地图范围
     *
     * @param callback
     */
    void snapshotScope(AMap.OnMapScreenShotListener callback) {
        // The screenshot is delivered later through callback.
        mAMap.getMapScreenShot(callback);
    }

    /**
     * 设定地图缩放之后的最大误差
     */
    void setMaxAccuracy() {
        // Measures meters from the map center to the left screen edge at the center's height,
        // which is half the visible width.
        GpsLatLng target = getTarget();
        GpsLatLng toLatLng = screenCoorToLatlng(new Point(0, getTargetScreen().y));
        double distance = ZoomMapUtils.getDistance(toLatLng, target);//米
        if (distance < 0) {
            return;
        }
        float zoom = getZoom();
        // Level 3 is checked first because the loop below needs zoom to be above the lower level,
        // so it never matches the lowest entry.
        if (zoom == SCALE_LEVEL[SCALE_LEVEL.length - 1]) {
            mMaxAccuracy = getAccuracy(distance, SCALE_LEVEL.length - 1);
            return;
        }
        // Finds i with SCALE_LEVEL[i - 1] >= zoom > SCALE_LEVEL[i] and uses index i - 1; zoom 16.5
        // falls between 17 and 16, giving index 4. A zoom above 21 or below 3 matches nothing and
        // leaves mMaxAccuracy unchanged.
        for (int i = 1; i < SCALE_LEVEL.length; i++) {
            if (zoom <= SCALE_LEVEL[i - 1] && zoom > SCALE_LEVEL[i]) {
                mMaxAccuracy = getAccuracy(distance, i - 1);
                return;
            }
        }
    }

    /***
     *
     * @param distance
     * @param index
     * @return
     */
    private float getAccuracy(double distance, int index) {
        // Locale.US keeps the decimal separator as '.', so Float.parseFloat can read the formatted
        // one-decimal value in any device locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));//米
        String format = decimalFormat.format(distance / (Math.pow(2, index)));
        float accuracy = Float.parseFloat(format);
        // Divides distance by 2 to the power of index, rounds to one decimal, and subtracts 5 only
        // when the result is above 5; 800 m at index 4 gives 50.0 and then 45.0, while 4 m at
        // index 0 stays 4.0.
        return accuracy > 5 ? accuracy - 5 : accuracy;
    }

    /***
     * 获取当前地图范围最大误差
     * @return
     */
    float getMaxAccuracy() {
        // Returns 0 until setMaxAccuracy has run.
        return mMaxAccuracy;
    }

    /**
     * 圆形定位层，传入半径大小的参数
     *
     * @param accuracy
     * @return
     */
    Circle addCarLocOverlay(GpsLatLng latLng, int accuracy) {

        // Returns null when latLng is null or no options are built; the circle is not tracked
        // here, so the caller must remove it.
        if (latLng != null) {
            CircleOptions circleOptions = ZoomMapUtils.buildCircleOptions(latLng, accuracy);
            if (mAMap != null && circleOptions != null) {
                return mAMap.addCircle(circleOptions);
            }
        }
        return null;
    }

    /**
     * 自定义遮罩
     *
     * @param mapLatLng
     * @param windowWidth
     * @param windowHeight
     */
    GroundOverlay addMapShadeOverlay(GpsLatLng mapLatLng, int windowWidth, int windowHeight) {
        // Same pattern as addCarLocOverlay: the returned overlay belongs to the caller and is not
        // cleared by this class.
        if (mapLatLng != null) {
            GroundOverlayOptions groundOverlayOptions = ZoomMapUtils.buildGroundOptions(mapLatLng, windowWidth, windowHeight);
            if (mAMap != null && groundOverlayOptions != null) {
                return mAMap.addGroundOverlay(groundOverlayOptions);
            }
        }
        return null;
    }

    /**
     * 设置logo点位置
     */
    void setLogoPostionleftBottom() {

        if (mAMap != null) {
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        }
    }

    void setLogoPostionRightBottom() {

        if (mAMap != null) {
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        }
    }

    /**
     * Forgets the marker models and drops pending info window, camera and callback messages;
     * markers already on the map are not removed here.
     */
    public void onDestroy() {
        if (mMapMarkerMap != null) {
            mMapMarkerMap.clear();
        }
        if (mHandler != null) {
            // With the handler null, later showPopUpInfoWindow calls return early and the corner
            // branch of frameMap no longer animates.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Run by frameMap after the framing, or at once when there are no corners to fit.
     */
    public interface FrameCallBack {
        void callBack();
    }


}
