/*
 * Polls the car positions of one organisation and keeps a live map of them in step with each
 * response. Each successful reply redraws the cars and then schedules the next request, so only
 * one request chain runs while mIsDataStopped is false. Every car gets two markers: an icon kept
 * in mMapManagerMarkers and a label view kept in mLicenseMarker. The two are matched by license
 * and marker title, and are added and removed through HandlerLocation messages. Tapping a car
 * selects it, highlights both of its markers, shows the shade and the info panel, and centres the
 * map on it. Cached screen points let a tap on crowded cars open a list instead of selecting one
 * car.
 */
package com.cyrotia.fleet.home.location;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.car.trace.util.TrackDetailUtils;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.listener.OnMapMarkerClickListener;
import com.cyrotia.fleet.map.listener.OnMapViewTouchListener;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.CarLocationEntity;
import com.cyrotia.fleet.webserver.result.CarLocationInfo;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMapController {
    private final static long         OUT_TIME_INTERVAL  = 30000;
    /**
     * Delay in milliseconds between a successful response and the next request; 3000 gives one
     * refresh about every 3 s plus network time.
     */
    private              long         timeInterval       = 3000;
    /**
     * Bundle key under which each marker's CarLocationInfo is stored; clickMarker, updateClickMark
     * and updateMarkerView cast what they read back from it.
     */
    public final static  String       PREVIEW_LOCATION_ID = "previewCarLocationId";
    /**
     * Positions of the car icons from the latest refresh; setMapFrameForAllScreen frames the map
     * around them.
     */
    private              List<GpsLatLng> mMarkerPoint       = new ArrayList<>();
    /**
     * Screen pixel position of each car icon, rebuilt only when the camera settles; isOverlay
     * measures tap distances against it.
     */
    private Map<ZoomMapMarker, Point> mWindowPoint = new HashMap<>();
    /**
     * Label marker for each car, looked up both by license and by a car marker's title.
     */
    private Map<String, ZoomMapMarker> mLicenseMarker = new HashMap<>();
    /**
     * True when no further request may be scheduled; it starts true, so nothing polls until
     * startRequestStatusData runs.
     */
    private volatile boolean        mIsDataStopped     = true;
    private              Activity       mActivity;
    private              ZoomMapManager mMapManager;
    /**
     * Car icon markers currently on the map; each refresh replaces the contents with temp.
     */
    private              List<ZoomMapMarker>   mMapManagerMarkers = new ArrayList<>();
    /**
     * Scratch list that collects the icons of the cars present in the current response; it is
     * cleared at the start of each refresh.
     */
    List<ZoomMapMarker> temp = new ArrayList<>();
    /**
     * Selected car icon, or null; selection is compared by title everywhere, not by identity.
     */
    private              ZoomMapMarker   mChooseMarker      = null;
    /**
     * When true, the next drawn refresh frames all cars and then clears the flag; clearMap sets it
     * again.
     */
    private              boolean isFirst = true;
    /**
     * While true and a car is selected, each successful response recentres on that car; dragging
     * the map clears it, and setCenter sets it again.
     */
    private boolean isFollowStatus = true;
    private              HomeMapDetailFunctionView mFunctionView;
    /**
     * Shade overlay kept at the camera target and shown only while a car is selected.
     */
    private ZoomMapMarker mShadeMaker;


    public static final int UPDATE_MARK = 0;
    public static final int ADD_MARK = 2;
    public static final int REMOVE_MARK = 3;
    /**
     * A Handler made with no Looper argument binds to the thread that builds the controller; it
     * carries both the poll runnable and the marker messages.
     */
    private              HandlerLocation mHandler           = new HandlerLocation();
    private              Runnable mCarLocationRunnable = new Runnable() {
        @Override
        public void run() {
           getCarLocation();
        }
    };


    /**
     * initMap adds the shade and registers the listeners; no request is sent until onResume,
     * startRequestStatusData or setOrgId.
     */
    public HomeMapController(Activity activity, ZoomMapManager mapManager, HomeMapDetailFunctionView functionView) {
        this.mActivity = activity;
        this.mMapManager = mapManager;
        mFunctionView = functionView;
        initMap();
    }

    /**
     * Empty until setOrgId; it is sent as-is with each location request.
     */
    private String mOrgId = "";
    public String getOrgId() {
        return mOrgId;
    }

    /**
     * clearMap sets mIsDataStopped to true. When the tab was polling (the user's org choice), polling
     * goes on for the new org through startRequestStatusData; otherwise (the tab's start-up) this
     * fetch draws one response without rescheduling.
     */
    public void setOrgId(String orgId) {
        this.mOrgId = orgId;
        boolean isPolling = !mIsDataStopped;
        clearMap();
        mFunctionView.hideCarInfoLayout();
        if (isPolling) startRequestStatusData(); else getCarLocation();
    }

    public void setFollowStatus(boolean followStatus){
        isFollowStatus = followStatus;
    }


    private void initMap() {
        // The shade starts at (0,0) and moves to the camera target on the first camera change.
        mShadeMaker = TrackDetailUtils.handleShade(mActivity,new GpsLatLng(0,0));
        mMapManager.addOverlayItem(mShadeMaker);
        mMapManager.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                mShadeMaker.setLatLng(new GpsLatLng(cameraPosition.target.latitude,cameraPosition.target.longitude));
                mMapManager.updateOverlayItem(mShadeMaker);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mShadeMaker.setLatLng(new GpsLatLng(cameraPosition.target.latitude,cameraPosition.target.longitude));
                mMapManager.updateOverlayItem(mShadeMaker);
                // Pixel positions depend on pan and zoom, so they are recomputed only after
                // movement ends; icons added since then have no entry until the next settle.
                mWindowPoint.clear();
                for (ZoomMapMarker marker : mMapManagerMarkers) {
                    mWindowPoint.put(marker, mMapManager.latlngToScreenCoor(marker.getLatLng()));
                }
            }
        });
        // If other cached icons lie within 30dp of the tapped one, isOverlay opens a list and
        // nothing is selected; otherwise the tapped title is mapped to the icon of the same title
        // in mMapManagerMarkers.
        mMapManager.setOnMarkerClickListener(new OnMapMarkerClickListener() {
            @Override
            public void onMapMarkerClick(ZoomMapMarker marker) {
                Point carPoint = mMapManager.latlngToScreenCoor(marker.getLatLng());
                if (!isOverlay(carPoint, marker)) {
                    for (ZoomMapMarker carMarker : mMapManagerMarkers) {
                        if (marker.getTitle().equals(carMarker.getTitle())) {
                            clickMarker(carMarker);
                        }
                    }
                }
            }
        });
        mMapManager.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map drops the selection, restores normal styling and hides the
                // info panel and the shade.
                if(mChooseMarker != null){
                    updateClickMark(mChooseMarker,false);
                    mChooseMarker = null;
                    mFunctionView.hideCarInfoLayout();
                }
                hideShade();
            }
        });
        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Any drag gesture stops following the selected car; taps and other
                        // actions leave following unchanged.
                        isFollowStatus = false;
                        break;
                    }
                    default:
                }
            }
        });
    }

    private void showShade() {
        mShadeMaker.setVisible(true);
        mMapManager.updateOverlayItem(mShadeMaker);
    }

    private void hideShade(){
        mShadeMaker.setVisible(false);
        mMapManager.updateOverlayItem(mShadeMaker);
    }

    //点击位置30dp内有其他车辆时显示车辆列表
    private boolean isOverlay(Point carPoint, ZoomMapMarker currentMarker) {
        List<ZoomMapMarker> overlayMapMarkers = new ArrayList<>();
        int currentX = carPoint.x;
        int currentY = carPoint.y;
        for (Map.Entry<ZoomMapMarker, Point> entry : mWindowPoint.entrySet()) {
            if (currentMarker.getTitle().equals(entry.getKey().getTitle()))
                continue;
            Point point = entry.getValue();
            int x = point.x;
            int y = point.y;
            double distance = Math.sqrt((x - currentX) * (x - currentX) + (y - currentY) * (y - currentY));
            if (distance < ViewUtils.dip2px(mActivity, 30f)) {
                overlayMapMarkers.add(entry.getKey());
            }
        }
        boolean isOverLay = false;
        if (overlayMapMarkers.size() > 0) {
            isOverLay = true;
            overlayMapMarkers.add(currentMarker);
            mFunctionView.showCarList(overlayMapMarkers);
            // Only the tapped icon is raised to MARKER_LEVEL_1 when the list is shown.
            currentMarker.setZIndex(ZoomMapConstant.MARKER_LEVEL_1);
            mMapManager.updateOverlayItem(currentMarker);
        }
        return isOverLay;
    }


    /**
     * Applies the queued marker changes on the handler's thread; each case ignores non-marker
     * payloads and a null map manager.
     */
    private class HandlerLocation extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MARK:
                    if (msg.obj instanceof ZoomMapMarker) {
                        ZoomMapMarker marker = (ZoomMapMarker) msg.obj;
                        if (mMapManager != null) {
                            mMapManager.updateOverlayItem(marker);
                        }
                    }
                    break;
                case REMOVE_MARK:
                    if (msg.obj instanceof ZoomMapMarker) {
                        ZoomMapMarker marker = (ZoomMapMarker) msg.obj;
                        // Both removal messages of a car carry its title, so the first one clears
                        // the selection, shade and panel, and the second finds mChooseMarker
                        // already null.
                        if(mChooseMarker != null){
                            if(mChooseMarker.getTitle().equals(marker.getTitle())){
                                hideShade();
                                mFunctionView.hideCarInfoLayout();
                                mChooseMarker = null;
                            }
                        }
                        if (mMapManager != null) {
                            mMapManager.clearMapMarker(marker);
                        }
                    }
                    break;
                case ADD_MARK:
                    if (msg.obj instanceof ZoomMapMarker) {
                        ZoomMapMarker marker = (ZoomMapMarker) msg.obj;
                        if (mMapManager != null) {
                            mMapManager.addOverlayItem(marker);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tapping the car that is already selected does nothing. Otherwise the old choice is
     * unhighlighted, the new one is highlighted, its stored info is shown, and setCenter centres
     * the map and turns following back on.
     */
    public void clickMarker(ZoomMapMarker marker){
        if(mChooseMarker == null || !mChooseMarker.getTitle().equals(marker.getTitle())){
            showShade();
            if(mChooseMarker != null){
                updateClickMark(mChooseMarker,false);
            }
            updateClickMark(marker,true);
            // Markers built in showCarLocation always carry a CarLocationInfo under this key; the
            // cast relies on that.
            CarLocationInfo previewCarLocation = (CarLocationInfo) marker.getExtraInfo().getSerializable(PREVIEW_LOCATION_ID);
            mFunctionView.showCarInfo(previewCarLocation);
            mChooseMarker = marker;
            setCenter();
        }
    }

    /**
     * Switches highlight on or off for a car icon and its label. When on, both get setTop(true)
     * and MARKER_LEVEL_3 and the label gets the coloured bubble; when off, both drop to
     * MARKER_LEVEL_1 with the plain bubble.
     */
    private void updateClickMark(ZoomMapMarker marker,boolean isChangeBg){
        boolean useChangeBg = isChangeBg;
        ZoomMapMarker markerLicense = mLicenseMarker.get(marker.getTitle());
        if(markerLicense != null){
            markerLicense.setLatLng(marker.getLatLng());
            updateMarkerView(useChangeBg, markerLicense);
            markerLicense.setTop(useChangeBg);
            if (useChangeBg) {
                markerLicense.setZIndex(ZoomMapConstant.MARKER_LEVEL_3);
            } else {
                markerLicense.setZIndex(ZoomMapConstant.MARKER_LEVEL_1);
            }
        }
        CarLocationInfo previewCarLocation = (CarLocationInfo) marker.getExtraInfo().getSerializable(PREVIEW_LOCATION_ID);
        // An acc value outside the four constants leaves the icon drawable unchanged.
        switch (previewCarLocation.acc){
            case CarLocationInfo.CAR_FLAMEOUT:
                marker.setMarkerSrcId(R.drawable.silver_6);
                break;
            case CarLocationInfo.CAR_IGNITION:
                marker.setMarkerSrcId(R.drawable.green_6);
                break;
            case CarLocationInfo.CAR_NO_NET:
                marker.setMarkerSrcId(R.drawable.orange_6);
                break;
            case CarLocationInfo.CAR_NO_ON_LINE:
                marker.setMarkerSrcId(R.drawable.black_6);
                break;
        }
        marker.setRotate(previewCarLocation.direction);
        marker.setLatLng(marker.getLatLng());
        marker.setTop(useChangeBg);
        if (useChangeBg) {
            marker.setZIndex(ZoomMapConstant.MARKER_LEVEL_3);
        } else {
            marker.setZIndex(ZoomMapConstant.MARKER_LEVEL_1);
        }

        mMapManager.updateOverlayItem(markerLicense);
        mMapManager.updateOverlayItem(marker);
    }

    /**
     * Resuming restarts polling; if polling is already running, startRequestStatusData does
     * nothing.
     */
    public void onResume(){
         startRequestStatusData();
    }
    //如果不继续执行更新动作需要暂停获取数据
    public void onPause(){
        stopGetCarLocation();
    }

    public void onDestroy(){
        stopGetCarLocation();
    }


    /**
     * The guard makes repeat calls no-ops while polling. Clearing the handler first removes any
     * pending runnable, so the fetch below starts the only request chain.
     */
    public void startRequestStatusData(){
        if (mIsDataStopped){
            stopGetCarLocation();
            mIsDataStopped = false;
            getCarLocation();
        }
    }



    /**
     * removeCallbacksAndMessages(null) also drops queued ADD, UPDATE and REMOVE messages. A
     * request already in flight still draws its reply but schedules no further one.
     */
    public void stopGetCarLocation(){
        mIsDataStopped = true;
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void getCarLocation() {
        CarWebService.getInstance().getCarLocation(true,mOrgId,new MyAppServerCallBack<CarLocationEntity>() {
            @Override
            public void onSucceed(CarLocationEntity data) {
                if (data != null) {

                    // Recentring happens before the new positions are applied by showCarLocation's
                    // posted runnable.
                    if(mChooseMarker != null && isFollowStatus){
                        setCenter();
                    }
                    mFunctionView.displayView(data, mChooseMarker);
                    showCarLocation(data);
                }
                // The next request is posted only after a successful reply, so requests never
                // overlap. onError and onFailed only show a toast and post nothing.
                if (!mIsDataStopped) {
                    mHandler.postDelayed(mCarLocationRunnable, timeInterval);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    //屏幕中心点显示汽车位置
    private void setCenter(){
        if(mChooseMarker != null){
            isFollowStatus = true;
            mMapManager.setCenter(mChooseMarker.getLatLng());
        }
    }

    //显示车辆
    private void showCarLocation(final CarLocationEntity data) {
        final ArrayList<CarLocationInfo> carMarkerList = data.carDtoList;
        if (carMarkerList != null) {
            final ArrayList<CarLocationInfo> showCars = new ArrayList<>();
            for (CarLocationInfo location : carMarkerList) {
                // A car with either coordinate exactly 0, such as lat 31.2 and lng 0, is left out
                // of showCars, so any markers it already has are removed below.
                if (location.lat == 0d || location.lng == 0d) {
                    continue;
                }
                showCars.add(location);
            }

            // This Handler binds to the looper of the thread running the callback, so the diff
            // runs after onSucceed has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    temp.clear();
                    for (CarLocationInfo locationInfo : showCars) {
                        boolean isExist = false;
                        // Icons are matched to response cars by comparing the marker title with
                        // the license; the whole list is scanned for each car.
                        for (ZoomMapMarker marker : mMapManagerMarkers) {
                            if (marker.getTitle().equals(locationInfo.license)) {
                                Bundle extras = new Bundle();
                                extras.putSerializable(PREVIEW_LOCATION_ID,locationInfo);
                                marker.setExtraInfo(extras);
                                switch (locationInfo.acc){
                                    case CarLocationInfo.CAR_FLAMEOUT:
                                        marker.setMarkerSrcId(R.drawable.silver_6);
                                        break;
                                    case CarLocationInfo.CAR_IGNITION:
                                        marker.setMarkerSrcId(R.drawable.green_6);
                                        break;
                                    case CarLocationInfo.CAR_NO_NET:
                                        marker.setMarkerSrcId(R.drawable.orange_6);
                                        break;
                                    case CarLocationInfo.CAR_NO_ON_LINE:
                                        marker.setMarkerSrcId(R.drawable.black_6);
                                        break;
                                }
                                marker.setDirection(locationInfo.direction);
                                marker.setLatLng(ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(locationInfo.lat, locationInfo.lng)));
                                Message updateMarker = mHandler.obtainMessage();
                                updateMarker.what = UPDATE_MARK;
                                updateMarker.obj = marker;
                                mHandler.sendMessage(updateMarker);
                                boolean isChangeBg =false;
                                // The selected car gets the fresh extras too, so the info panel
                                // and later highlighting read the new data.
                                if (mChooseMarker != null && mChooseMarker.getTitle().equals(locationInfo.license)) {
                                    mChooseMarker.setExtraInfo(extras);
                                    isChangeBg = true;
                                    mFunctionView.displayView(data, mChooseMarker);
                                }

                                // A car's icon and label are added together in the branch below
                                // and removed together in the loop after it, so any icon in
                                // mMapManagerMarkers has a label here.
                                ZoomMapMarker markerLicense = mLicenseMarker.get(locationInfo.license);
                                markerLicense.setExtraInfo(extras);

                                // Reapplies plain or highlighted styling to the label from the new
                                // data before it is moved.
                                updateClickMark(markerLicense,isChangeBg);

                                markerLicense.setLatLng(ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(locationInfo.lat, locationInfo.lng)));
                                // Only the highlighted label's view was restyled, so only that one
                                // needs a view refresh.
                                if(isChangeBg){
                                    markerLicense.refreshMarkerView();
                                }
                                Message updateMarkerLicense = mHandler.obtainMessage();
                                updateMarkerLicense.what = UPDATE_MARK;
                                updateMarkerLicense.obj = markerLicense;
                                mHandler.sendMessage(updateMarkerLicense);
                                temp.add(marker);
                                isExist = true;
                            }
                        }
                        // A new car gets two markers built from the same info. The label is lifted
                        // by anchorY 1.3 and given direction 0, because getMarkerView already
                        // rotates the icon inside its view.
                        if (!isExist) {
                            ZoomMapMarker marker = TrackDetailUtils.handleCarLocationData(locationInfo, PREVIEW_LOCATION_ID);
                            switch (locationInfo.acc){
                                case CarLocationInfo.CAR_FLAMEOUT:
                                    marker.setMarkerSrcId(R.drawable.silver_6);
                                    break;
                                case CarLocationInfo.CAR_IGNITION:
                                    marker.setMarkerSrcId(R.drawable.green_6);
                                    break;
                                case CarLocationInfo.CAR_NO_NET:
                                    marker.setMarkerSrcId(R.drawable.orange_6);
                                    break;
                                case CarLocationInfo.CAR_NO_ON_LINE:
                                    marker.setMarkerSrcId(R.drawable.black_6);
                                    break;
                            }
                            marker.setRotate(locationInfo.direction);
                            ZoomMapMarker markerLicense = TrackDetailUtils.handleCarLocationData(locationInfo, PREVIEW_LOCATION_ID);
                            markerLicense.setAnchorY(1.3f);
                            markerLicense.setMarkerView(getMarkerView(locationInfo));
                            markerLicense.setDirection(0);
                            mLicenseMarker.put(locationInfo.license,markerLicense);

                            // The icon's ADD message is queued before the label's, so the map adds
                            // them in that order.
                            Message msg = mHandler.obtainMessage();
                            msg.what = ADD_MARK;
                            msg.obj = marker;
                            mHandler.sendMessage(msg);
                            Message msgLicense = mHandler.obtainMessage();
                            msgLicense.what = ADD_MARK;
                            msgLicense.obj = markerLicense;
                            mHandler.sendMessage(msgLicense);
                            temp.add(marker);
                        }
                    }
                    // isKept true means the title appeared in this refresh and the marker stays.
                    // Unmatched cars have their label and icon removed and their map entry
                    // dropped.
                    for (ZoomMapMarker mapMarker : mMapManagerMarkers) {
                        boolean isKept = false;
                        String mapMarkerTitle = mapMarker.getTitle();
                        for (ZoomMapMarker tempMarker : temp) {
                            if (mapMarkerTitle.equals(tempMarker.getTitle())) {
                                isKept = true;
                            }
                        }
                        if (!isKept) {
                            ZoomMapMarker markerLicense = mLicenseMarker.get(mapMarker.getTitle());
                            if(markerLicense != null){
                                Message msgDelete = mHandler.obtainMessage();
                                msgDelete.what = REMOVE_MARK;
                                msgDelete.obj = markerLicense;
                                mHandler.sendMessage(msgDelete);
                            }
                            mLicenseMarker.remove(mapMarker.getTitle());

                            Message msg = mHandler.obtainMessage();
                            msg.what = REMOVE_MARK;
                            msg.obj = mapMarker;
                            mHandler.sendMessage(msg);
                        }
                    }
                    // The list now holds only icons of cars present in this response; a car that
                    // is no longer listed was queued for removal above.
                    mMapManagerMarkers.clear();
                    mMapManagerMarkers.addAll(temp);
                    // Framing uses the icon positions only; the labels share those positions
                    // anyway.
                    mMarkerPoint.clear();
                    for (ZoomMapMarker mapMarker : temp) {
                        mMarkerPoint.add(mapMarker.getLatLng());
                    }
                    // Only the first drawn refresh after construction or clearMap frames all cars;
                    // later refreshes keep the user's view.
                    if(isFirst){
                        setMapFrameForAllScreen();
                        isFirst = false;
                    }
                }
            });

        }
    }


    /**
     * Expects the view built by getMarkerView: a LinearLayout with the TextView at child 0 and the
     * ImageView at child 1. It first sets plain styling, then overrides the text colour and bubble
     * when isChangeBg is true.
     */
    private void updateMarkerView(boolean isChangeBg,ZoomMapMarker marker){
        CarLocationInfo location = (CarLocationInfo)marker.getExtraInfo().getSerializable(PREVIEW_LOCATION_ID);
        LinearLayout linearLayout = (LinearLayout) marker.getMarkerView();
        TextView textView = (TextView) linearLayout.getChildAt(0);
        ImageView imageView = (ImageView) linearLayout.getChildAt(1);
        textView.setText(location.license);
        imageView.setBackgroundResource(R.drawable.white_6);
        // The pivot is half the layout size, so for a 40x40 icon it is (20,20) and the icon turns
        // about its centre by direction degrees.
        imageView.setPivotX(imageView.getLayoutParams().width / 2);
        imageView.setPivotY(imageView.getLayoutParams().height / 2);
        imageView.setRotation(location.direction);
        textView.setTextColor(mActivity.getResources().getColor(R.color.black_33));
        textView.setBackgroundResource(R.drawable.mes_box_nor);
        if(isChangeBg){
            textView.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        switch (location.acc){
            case CarLocationInfo.CAR_FLAMEOUT:
                imageView.setBackgroundResource(R.drawable.silver_6);
                if(isChangeBg){
                    textView.setBackgroundResource(R.drawable.mes_box_notonline);
                }
                break;
            case CarLocationInfo.CAR_IGNITION:
                imageView.setBackgroundResource(R.drawable.green_6);
                if(isChangeBg){
                    textView.setBackgroundResource(R.drawable.mes_box_driving);
                }
                break;
            case CarLocationInfo.CAR_NO_NET:
                imageView.setBackgroundResource(R.drawable.orange_6);
                if(isChangeBg){
                    textView.setBackgroundResource(R.drawable.mes_box_nornet);
                }
                break;
            case CarLocationInfo.CAR_NO_ON_LINE:
                imageView.setBackgroundResource(R.drawable.black_6);
                if(isChangeBg){
                    textView.setBackgroundResource(R.drawable.mes_box_stall);
                }
                break;
        }
    }
    /**
     * Inflates a new label view each time it is called; only new cars call it.
     */
    private View getMarkerView(CarLocationInfo location){
        View view = View.inflate(mActivity, R.layout.home_car_mark_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.car_license);
        ImageView imageView = (ImageView) view.findViewById(R.id.car_icon);
        imageView.setPivotX(imageView.getLayoutParams().width / 2);
        imageView.setPivotY(imageView.getLayoutParams().height / 2);
        imageView.setRotation(location.direction);
        switch (location.acc){
            case CarLocationInfo.CAR_FLAMEOUT:
                imageView.setBackgroundResource(R.drawable.silver_6);
                break;
            case CarLocationInfo.CAR_IGNITION:
                imageView.setBackgroundResource(R.drawable.green_6);
                break;
            case CarLocationInfo.CAR_NO_NET:
                imageView.setBackgroundResource(R.drawable.orange_6);
                break;
            case CarLocationInfo.CAR_NO_ON_LINE:
                imageView.setBackgroundResource(R.drawable.black_6);
                break;
        }
        textView.setText(location.license);
        return view;
    }

    /**
     * 设置显示数据的地图显示框
     */
    public void setMapFrameForAllScreen() {
        // Frames with 100dp of padding; with no car points it leaves the camera where it is.
        if (mMarkerPoint.size() != 0) {
            mMapManager.frameMap(mMarkerPoint, ViewUtils.dip2px(mActivity, 100));
        }
    }

    public GpsLatLng getUserLatLng() {
        // Returns the last location stored in shared preferences; it is not refreshed here.
        final GpsLatLng latLng = SharedPreferencesUtils.getLastLatlng(mActivity);
        return latLng;
    }

    public boolean isValidLatLng(final GpsLatLng latLng) {
        // Both coordinates must exceed 1, so (0.5, 120) fails, and so does any negative latitude
        // or longitude.
        return latLng != null && latLng.latitude > 1 && latLng.longitude > 1;
    }


    /**
     * 切换组织前，初始化地图
     */
    public void clearMap() {
        // mLicenseMarker is kept; the next refresh recreates every car and overwrites labels by
        // license. mIsDataStopped becomes true, so a reply already in flight reschedules nothing.
        mMapManager.clearMapMarkers();
        mShadeMaker.setVisible(false);
        mMarkerPoint.clear();
        mWindowPoint.clear();
        mMapManagerMarkers.clear();
        mIsDataStopped = true;
        mChooseMarker = null;
        isFirst = true;
        isFollowStatus = true;
    }
}
