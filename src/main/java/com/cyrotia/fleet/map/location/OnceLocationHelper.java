/*
 * Requests a single AMap location fix as soon as it is constructed. The result arrives only
 * through the listener passed in. The client and its options stay reachable through the public
 * fields afterwards.
 */
package com.cyrotia.fleet.map.location;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述: 执行一次地址定位
 */
public class OnceLocationHelper {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds the client on the application context rather than on the activity, and attaches the
     * listener before startLocation is called.
     */
    public OnceLocationHelper(Activity mContext, AMapLocationListener mLocationListener ){
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        if(mLocationClient != null){
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
            mLocationOption.setOnceLocationLatest(true);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping first clears any request already running on this client before the single
            // fix starts.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();//启动定位
        }

    }
}
