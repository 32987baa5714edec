/*
 * Acts as the AMap LocationSource for a map, feeding its my-location layer with continuous SDK
 * fixes combined with the heading from ZoomSensorManager. The map calls activate, which builds and
 * starts the location client, and deactivate, which destroys it; startLocate and stopLocate pause
 * or resume both the client and the sensor. Each accepted fix is stored in shared coordinate and
 * accuracy fields, persisted, used once to centre ZoomBaseMap if requested, and drawn through
 * setLocationData. The sensor callback and showAccuracy also call setLocationData, so heading or
 * zoom changes redraw the last fix. One OnDeviceLocationLoadedListener is told of each accepted
 * fix.
 */
package com.cyrotia.fleet.map.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.cyrotia.fleet.map.ZoomBaseMap;
import com.cyrotia.fleet.map.ZoomSensorManager;
import com.cyrotia.fleet.map.listener.OnDeviceLocationLoadedListener;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class ZoomMapLocation implements LocationSource {
    private final AMap mAMap;
    private final Context mContext;
    private ZoomSensorManager mSensorManager;
    private float mXDirection;
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    /**
     * Created once per instance, so every client built by activate uses the same listener object.
     */
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    private float mLocationAccuracy;
    private boolean mIsShowAccuracy = true;
    private double mCurLat;
    private double mCurLng;
    private ZoomBaseMap mBaseMap;
    private GpsLatLng mCurrLocation = null;
    /**
     * Seeded from animToLocation and cleared after the first successful centring, so the map is
     * centred at most once per instance.
     */
    private boolean mShouldDisplayInMapCenterFirst = true;

    private OnDeviceLocationLoadedListener mDeviceLocationCallback = null;

    public ZoomMapLocation(Context context, AMap aMap, ZoomBaseMap baseMap, boolean animToLocation) {
        mContext = context;
        mAMap = aMap;
        mBaseMap = baseMap;
        mSensorManager = new ZoomSensorManager(context);
        // Each heading change redraws the last fix with the new bearing; setLocationData ignores
        // it until a fix has been stored.
        mSensorManager.setOnOrientationListener(new ZoomSensorManager.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mXDirection = x;
                setLocationData();
            }
        });
        mShouldDisplayInMapCenterFirst = animToLocation;
        // With a null AMap, setUpMap is skipped and MyLocationListener drops every fix, because it
        // checks mAMap.
        if (mAMap != null) {
            setUpMap();
        }
    }

    private void setUpMap() {
        // The source must be registered before the location layer is enabled so that enabling it
        // has a source to activate.
        mAMap.setLocationSource(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        //启动定位
        mOnLocationChangedListener = onLocationChangedListener;
        // Only the first activate after construction or deactivate builds a client; a later
        // activate just replaces the map's listener. No once-location option is set, so the client
        // keeps delivering fixes.
        if (mAMapLocationClient == null) {
            //初始化定位
            mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            mAMapLocationClientOption = new AMapLocationClientOption();
            //设置定位回调监听
            mAMapLocationClient.setLocationListener(mMyLocationListener);
            //设置为高精度定位模式
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);

            mAMapLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the map listener makes MyLocationListener ignore any fix still arriving.
        mOnLocationChangedListener = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    /**
     * 开始定位
     */
    public void startLocate() {
        // Before activate or after deactivate there is no client, so only the sensor is started.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
        if (mSensorManager != null) {
            mSensorManager.start();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
        if (mSensorManager != null) {
            mSensorManager.stop();
        }
    }

    /**
     * 获取当前位置
     */
    public GpsLatLng getCurrDeviceLocation() {
        // Null until the first accepted fix; after that it keeps the last fix even through
        // stopLocate or deactivate.
        return mCurrLocation;
    }

    /**
     * 获取方向值
     */
    public float getXDirection() {
        return mXDirection;
    }

    /**
     * 添加 当前定位完成的回调
     */
    public void addDeviceLocationCallback(OnDeviceLocationLoadedListener mDeviceLocationCallback) {
        this.mDeviceLocationCallback = mDeviceLocationCallback;
    }

    /**
     * 在地图上显示设备的定位信息
     */
    private void setLocationData() {
        // 如果地图信息不存在，或者没有定位信息时就不展示
        if (mBaseMap != null && (Math.abs(mCurLat) > 0.000001 || Math.abs(mCurLng) > 0.000001)) {
            float currentAccuracy;
            if (mIsShowAccuracy) {
                currentAccuracy = mLocationAccuracy;
            } else {
                currentAccuracy = 0f;
            }
            // A new AMapLocation is built on each call from the stored fields, so the map always
            // shows the sensor heading rather than the SDK bearing.
            AMapLocation locData = new AMapLocation("gps");
            locData.setAccuracy(currentAccuracy);
            // 此处设置开发者获取到的方向信息，顺时针0-360
            locData.setBearing(mXDirection);
            locData.setLatitude(mCurLat);
            locData.setLongitude(mCurLng);
            // 显示定位数据
            try {
                // This catch also covers the case where deactivate has already cleared the map
                // listener.
                mOnLocationChangedListener.onLocationChanged(locData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否显示精度圈
     */
    public void showAccuracy(float zoom) {
        // The accuracy radius is passed only at zoom 16 or above: zoom 15.5 sends 0, and zoom 16
        // sends the stored accuracy. The current fix is redrawn at once.
        mIsShowAccuracy = zoom >= 16f;
        setLocationData();
    }

    /**
     * 高德定位
     */
    private class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix below 1 in either coordinate is dropped, as is any fix arriving without a map
            // listener, map or base map; nothing is stored or persisted for it.
            if (mOnLocationChangedListener == null || aMapLocation == null || aMapLocation.getLatitude() < 1
                    || aMapLocation.getLongitude() < 1 || mAMap == null || mBaseMap == null) {
                return;
            }
            // The SDK bearing is only persisted; the display uses the sensor heading held in
            // mXDirection.
            float orientValue = aMapLocation.getBearing();
            mCurLat = aMapLocation.getLatitude();
            mCurLng = aMapLocation.getLongitude();
            mLocationAccuracy = aMapLocation.getAccuracy();
            mCurrLocation = new GpsLatLng(mCurLat, mCurLng);

            // 持久化定位数据
            SharedPreferencesUtils.saveLastLoc(mContext, mCurLat, mCurLng, orientValue);

            if (mShouldDisplayInMapCenterFirst) {
                try {
                    mBaseMap.setCenter(mCurrLocation);
                    // If setCenter throws, the flag stays set and the next fix retries the
                    // centring.
                    mShouldDisplayInMapCenterFirst = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The map is redrawn before the device callback is told of the fix.
            setLocationData();
            if (mDeviceLocationCallback != null) {
                mDeviceLocationCallback.onDeviceLocationLoaded(mCurrLocation);
            }
        }
    }

}
