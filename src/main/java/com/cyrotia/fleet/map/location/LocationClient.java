/*
 * Gets a device position from the AMap location SDK in high-accuracy single-fix mode. Each
 * accepted fix is persisted through SharedPreferencesUtils and reported as a GpsLatLng to one
 * OnDeviceLocationLoadedListener. startLocation builds the client and its listener lazily, and
 * cancelLocation destroys both and nulls them, so the next start builds fresh ones. A null fix, or
 * one whose latitude or longitude is not above 1, is reported as null. Unless isRealTimeLoc is
 * set, the client is cancelled right after an accepted fix is reported.
 */
package com.cyrotia.fleet.map.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyrotia.fleet.map.listener.OnDeviceLocationLoadedListener;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * <p>
 * 单次定位工具类
 */
public class LocationClient {
    private final boolean needUpload;
    // 定位相关
    private AMapLocationClient mAMapLocationClient;
    private MyMapLocationListener myLocationListener;
    /**
     * When false, an accepted fix tears the client down; when true, the client is kept alive after
     * reporting.
     */
    private boolean isRealTimeLoc;
    private OnDeviceLocationLoadedListener mDeviceLocationListener;

    public void setOnDeviceLocationListener(OnDeviceLocationLoadedListener listener) {
        this.mDeviceLocationListener = listener;
    }

    public LocationClient(Context context, boolean needUpload, boolean isRealTimeLoc) {
        // Keeping the application context stops this object from holding on to an Activity passed
        // as the context.
        this.mContext = context.getApplicationContext();
        this.needUpload = needUpload;
        this.isRealTimeLoc = isRealTimeLoc;
    }

    public void startLocation() {
        // Any exception while building or starting the client reports null to the listener.
        try {
            // Client and options are built only when none exists, so a second start before a
            // cancel reuses them and only restarts locating.
            if (mAMapLocationClient == null) {
                mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();
                mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mAMapLocationClientOption.setOnceLocation(true); // 单次定位
                mAMapLocationClientOption.setOnceLocationLatest(true); // 是否返回最新的定位结果
                mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            }
            if (myLocationListener == null) {
                myLocationListener = new MyMapLocationListener();
            }
            // The listener is re-attached on every start because cancelLocation nulls it and a
            // later start creates a new one.
            mAMapLocationClient.setLocationListener(myLocationListener);
            mAMapLocationClient.startLocation();
        } catch (Exception ignored) {
            if (mDeviceLocationListener != null) {
                mDeviceLocationListener.onDeviceLocationLoaded(null);
            }
        }
    }

    public void cancelLocation() {
        // Teardown needs both references to be set. A successful pass nulls them, so a repeated
        // call does nothing. If any step throws, the exception is swallowed and both references
        // are kept.
        if (mAMapLocationClient != null && myLocationListener != null) {
            try {
                mAMapLocationClient.unRegisterLocationListener(myLocationListener);
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
                myLocationListener = null;
                mAMapLocationClient = null;
            } catch (Exception ignored) {
            }
        }
    }

    private final Context mContext;

    private class MyMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The negated comparisons also reject NaN coordinates, because NaN > 1 is false. A fix
            // at latitude 0.5 or at any negative longitude is reported as null.
            if (null == aMapLocation || !(aMapLocation.getLatitude() > 1) || !(aMapLocation.getLongitude() > 1)) {
                if (mDeviceLocationListener != null) {
                    mDeviceLocationListener.onDeviceLocationLoaded(null);
                }
            } else {
                saveLocationData(aMapLocation);
                if (!isRealTimeLoc) {
                    // cancelLocation runs from inside the SDK callback, after saveLocationData has
                    // already notified the listener.
                    cancelLocation();
                }
            }
        }
    }

    private void saveLocationData(AMapLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // The bearing is only persisted; the listener receives just latitude and longitude.
        float direction = location.getBearing();

        // 持久化定位数据
        SharedPreferencesUtils.saveLastLoc(mContext, latitude, longitude, direction);
        Log.e("BDLocation", latitude + "," + longitude);

        GpsLatLng mapLatLng = new GpsLatLng(latitude, longitude);
        if (mDeviceLocationListener != null) {
            mDeviceLocationListener.onDeviceLocationLoaded(mapLatLng);
        }
    }

}
