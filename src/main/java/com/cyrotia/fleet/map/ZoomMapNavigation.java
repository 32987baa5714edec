/*
 * Starts AMap-app navigation to a GpsLatLng through the SDK's AMapUtils. The public method fixes
 * the navigation style at 4 and delegates to a private overload, which builds a NaviPara and opens
 * the AMap download page if the launch throws.
 */
package com.cyrotia.fleet.map;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class ZoomMapNavigation {
    /**
     * 打开高德地图导航
     */
    public static void openAMapNavi(@NonNull Activity activity, GpsLatLng endPoint) {
        // The style value 4 is passed unchanged to NaviPara.setNaviStyle.
        openAMapNavi(activity, endPoint, 4);
    }

    private static void openAMapNavi(@NonNull Activity activity, GpsLatLng endPoint, int policy) {
        // A null destination only shows a failure toast; the SDK is never called.
        if (endPoint == null) {
            ToastUtils.showFailure(activity, "位置点错误");
            return;
        }
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(new LatLng(endPoint.latitude, endPoint.longitude));
        naviPara.setNaviStyle(policy);

        try {
            AMapUtils.openAMapNavi(naviPara, activity);
        } catch (AMapException e) {
            //如果没安装会进入异常，调起下载页面,
            AMapUtils.getLatestAMapApp(activity);
        }
    }
}
