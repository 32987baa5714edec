/*
 * Receives events from the AMap navigation component. The only event acted on is initialization
 * failure, which shows a toast through the application context; every other event is ignored. The
 * three view getters return null, so no custom views are supplied to the navigation page.
 */
package com.cyrotia.fleet.map;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.picker.utils.ToastUtils;

/**
 * 高德导航回调类
 */
public class AmapINaviInfoCallback implements INaviInfoCallback {

    @Override
    public void onInitNaviFailure() {
        // Uses the application context because this callback holds no activity of its own.
        ToastUtils.show(AppHelper.getInstance().getContext(), "导航初始化失败");
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
