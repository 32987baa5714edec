/*
 * Polls a web service for one car's live position on a Handler loop and draws the result on the
 * map: received GPS points are converted and appended to a polyline, and a start marker, a speed
 * marker, an accuracy circle and the car-state marker are kept in step with it. The
 * CarDynamicCallBack success path feeds handleTracePoints, which calls drawLine and then
 * setMapView to ask the host, through CarDataCallBack, to frame the map. It then schedules the
 * next poll after timeInterval, or at once when a full batch of MAX_GPS points arrived. Panning or
 * framing the map turns follow mode off and posts mSetCenterRunnable to recenter later, unless the
 * car state is NO_FIRE. onResume and onPause start and stop polling through mIsDataStopped, and
 * changeCar installs a new callback instance so that replies still in flight for the previous car
 * are ignored.
 */
package com.cyrotia.fleet.dynamic;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.CarState;
import com.cyrotia.fleet.home.location.MapCarStateController;
import com.cyrotia.fleet.map.ZoomBaseMap;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.listener.OnMapViewTouchListener;
import com.cyrotia.fleet.map.model.MapRange;
import com.cyrotia.fleet.map.model.ZoomMapLineOptions;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicDto;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicEntity;

import java.util.ArrayList;
import java.util.List;

public class CarDynamicController {

    /**
     * Also the starting value of timeInterval, so polling runs every 6 s as well.
     */
    private static final long CHANGE_TO_FOLLOW_MODE_TIME = 6000;//车子跟随模式切换时间间隔，如6000毫秒

    /**
     * If a request fails and no request has succeeded for longer than this (30 s), the car view
     * switches to no-signal.
     */
    private static final long OUT_TIME_INTERVAL = 30000;

    private Activity mActivity;
    private String mCid;


    private  ZoomMapMarker mStartPointOverlay;// 实时轨迹起始点覆盖物


    private MapCarStateController mCarStateController;

    private ZoomMapManager mMapManager;

    private MapDetailFunctionView mFunctionView;

    private CarDataCallBack mCallBack;

    /********
     * 动态数据需要保存, 默认为第一次车辆的数据
     *********/
    private CarDynamicDto mCarDynamicDto;
    /**
     * 默认时间间隔
     */
    private long timeInterval = CHANGE_TO_FOLLOW_MODE_TIME;

    /**车的状态 0：熄火，1：点火，2：无信号*/
    private int mCarAcc = CarDynamicEntity.CAR_FLAMEOUT;


    /**
     * True until the first batch of a trace has been drawn; drawLine then places the start marker
     * and clears the old line. It is set back to true when the server's trace id changes.
     */
    private boolean isNewTrace = true;


    /**
     * Set false once a batch smaller than MAX_GPS arrives, and passed to the host in setMapView as
     * isNeedGetAction.
     */
    private boolean isNeedGetAgain = true;//默认是需要继续获取的, 否则需要获取完整轨迹画轨迹和标点


    /**
     * 车辆的坐标
     **/
    private GpsLatLng mCarGeoPoint;

    /**
     * accuracy 车辆定位精度
     */
    private double mResultAccuracy;

    /**
     * mCarAccuracy 实际圆形覆盖物的半径
     */
    private double mCarAccuracy;


    private ArrayList<GpsLatLng> mGpsLst = new ArrayList<>();//轨迹点

    /**
     * 连续的坐标点集合
     **/
    private List<GpsLatLng> mLinePoints = new ArrayList<>();

    /**车子最后一个点的方向*/
    private double lastPointHead;

    /**
     * 特定的轨迹ID
     **/
    private String mTraceId = "";

    /**
     * True means no poll is scheduled; startRequestStatusData only starts a loop while this is
     * true, so two loops never run side by side.
     */
    private volatile boolean mIsDataStopped = true;//动态数据状态

    /**
     * Holds whether the last zoom seen was at least 16; drawLine uses it to choose between the
     * capped radius and 0.
     */
    private boolean mIsShowAccuracy = true;

    /**
     * drawLine only moves the car-state marker while this is set; getCarDynamic sets it before
     * each request.
     */
    private boolean mIsNeedUpdateCarMarker = false;//用于更新车子定位标点时候的标示

    /**
     * Guards the one-time accuracy-overlay setup; only the first camera-change finish clears it,
     * so onMapLoaded may also run the setup.
     */
    private boolean isMapFirstLoadFinish = true;

    /**
     * While true, map drags do not cancel follow mode; it is also sent to the host as isFrame.
     */
    private boolean isFirstFrameMap = true;

    /** 是否行驶过程中 */
    private boolean isDrivingStatus = false;


    //默认跟随
    private boolean isFollowStatus =  true;

    /**
     * Inflated once in intiView and given to the speed marker when it is created; displaySpeedView
     * inflates a fresh view on each call instead.
     */
    private View mSpeedView;
    private ZoomMapMarker mCarSpeedOverlay; // 车辆动态速度图当前速度图标
    /**
     * Last non-null response; setDrivingStatus needs it, and clearMap resets it.
     */
    private CarDynamicEntity mResult;

    /** 最后一次请求成功的时间 */
    private long mLastRequestSuccessTime;

    //定时器
    private final Handler mHandler = new Handler();


    /**
     * Replaced through setPlate when the car changes.
     */
    private String mPlate = "渝B3443";
    /**
     * 动态数据请求和画线
     */
    private  Runnable mCarDynamicRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run sends exactly one request, and the callback posts the next run, so a loop
            // never has two requests of its own in flight.
            getCarDynamic();
        }
    };

    /**
     * Each instance belongs to one car. Every method first checks that it is still
     * mDynamicCallBack, so replies to a request made before changeCar are dropped.
     */
    private class CarDynamicCallBack extends MyAppServerCallBack<CarDynamicEntity> {

        private CarDynamicCallBack() {
        }

        @Override
        public void onSucceed(CarDynamicEntity data) {
            if (this != mDynamicCallBack) {
                return;
            }
            if (data != null) {
                mLastRequestSuccessTime = System.currentTimeMillis();
                mResult = data;
                mCarStateController.updateCarStateInfo(data.getAcc());

                //车辆状态变为关闭的时候，地图显示全屏
                if (mCarAcc != CarDynamicEntity.CAR_FLAMEOUT && data.getAcc() == CarDynamicEntity.CAR_FLAMEOUT) {
                    setMapFrameForAllScreen(true);
                }

                // Must come after the transition check above, which compares the previous state
                // with the new one; overwriting first would hide the switch to flameout.
                mCarAcc = data.getAcc();
                // Kept and sent with the next getCarDynamic request.
                mCarDynamicDto = data.getParams();
                if (mFunctionView != null) {
                    mFunctionView.displayCarInfo(data);
                }

                // Fixed at 500 rather than read from the response; setCarAccuracy later caps it at
                // the map manager's maximum.
                mResultAccuracy = 500;

                // A trace id that differs from the stored one starts a new trip. The old line is
                // wiped only when the car is not in flameout or the response carries points, so a
                // parked car without new points keeps its last track on screen.
                if (mTraceId != null && !mTraceId.equals(data.getTraceId())) {//判断新的轨迹的开始
                    isNewTrace = true;
                    //如果在休眠或者无数据,第一次接收到信号更新视图
                    if (mCarAcc != CarDynamicEntity.CAR_FLAMEOUT || (data.getGpsInfos() != null && !data.getGpsInfos().isEmpty())) {
                        isFollowStatus = true;
                        mLinePoints.clear();
                        mMapManager.clearLine();
                    }
                }
                mTraceId = data.getTraceId();
                if (data.getGpsInfos() != null) {
                    handleTracePoints(data.getGpsInfos());
                    isNewTrace = false;
                    // A batch of MAX_GPS or more triggers an immediate re-request, and the return
                    // skips both the speed view update and the delayed post below. A smaller batch
                    // marks the trace as fully fetched.
                    if (data.getGpsInfos().size() >= GpsLatLng.MAX_GPS) {
                        if (!mIsDataStopped) {//当APP页切换到后台时，不进行定时刷新
                            mHandler.post(mCarDynamicRunnable);
                            isNeedGetAgain = true;
                            return;
                        }
                    }else{
                        isNeedGetAgain = false;//当前的数据已经取完了, 不需要再次获取动态数据
                        // handleTracePoints has already called setMapView, so a short batch
                        // notifies the host twice, the second time with isNeedGetAgain false.
                        setMapView();
                    }
                }

                //更新小车当前的速度View
                displaySpeedView(data.getAcc(), data.getCarSpeed());
            }

            // Reached after any ordinary success, even one with null data, so the loop keeps
            // running at timeInterval.
            if (!mIsDataStopped) {//当APP页切换到后台时，不进行定时刷新
                mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if (this != mDynamicCallBack) {
                return;
            }
            requestFail();
        }

        @Override
        public void onFailed(Throwable ex) {
            if (this != mDynamicCallBack) {
                return;
            }
            requestFail();
        }
    }

    /**
     * Keeps polling at the normal interval after errors; only the elapsed time since the last
     * success, or since construction, decides the no-signal view.
     */
    private void requestFail(){
        if (System.currentTimeMillis() - mLastRequestSuccessTime > OUT_TIME_INTERVAL) {
            //30s之后, 认为车子无信号;
            mCarStateController.setNoSignalCarView();
        }
        if (!mIsDataStopped && mHandler != null && mCarDynamicRunnable != null) {//当APP页切换到后台时，不进行定时刷新
            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
        }
    }

    private boolean mIsCarLocFailedTip;//Toast 车定位失败，只提示一次

    /**
     * Appends every point, after ZoomMapUtils.coordinateFromWgs84ToBaidu, to mLinePoints, so the
     * polyline grows across responses until a new trace clears it. The heading comes from the raw
     * last point.
     */
    private void handleTracePoints(ArrayList<GpsLatLng> pointList) {
        if (pointList != null) {
            if (!pointList.isEmpty()) {
                int resultSize = pointList.size();
                //轨迹坐标
                for (int i = 0; i < resultSize; i++) {
                    GpsLatLng point  = pointList.get(i);
                    GpsLatLng gp = new GpsLatLng(point.latitude, point.longitude);
                    mLinePoints.add(ZoomMapUtils.coordinateFromWgs84ToBaidu(gp));
                }

                GpsLatLng trackPoint = pointList.get(resultSize - 1);
                lastPointHead = trackPoint.direction;
            }

            if (!pointList.isEmpty()) {
                // The car position is the last converted point, so it matches the line's
                // coordinate system, not the server's.
                mCarGeoPoint = mLinePoints.get(mLinePoints.size() -1);// 更新车的位置
                drawLine(mLinePoints, lastPointHead);
            }

            // The toast appears at most once per controller; changeCar does not reset the flag. An
            // empty first batch leaves mCarGeoPoint null and so triggers it.
            if (!mIsCarLocFailedTip && !isValidLatLng(mCarGeoPoint)) {
                mIsCarLocFailedTip = true;
                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.car_poi_failure));
            }
            // Runs for empty lists too, so the host is asked to frame the map even without points.
            setMapView();
        }
    }

    /**
     * Replaced in changeCar; the identity checks in CarDynamicCallBack compare against this field.
     */
    private CarDynamicCallBack mDynamicCallBack = new CarDynamicCallBack();

    /**
     * 地图中心移动到小车位置
     */
    private  Runnable mSetCenterRunnable = new Runnable() {
        @Override
        public void run() {
            // Turns follow mode back on before zooming to level 17 on the car, so setFollowStatus
            // will keep recentering.
            isFollowStatus = true;
            mMapManager.zoomAndCenterTo(17f,mCarGeoPoint);
        }
    };

    /**
     * 地图取景回调
     */
    public interface CarDataCallBack{

        /**
         * Called with isFirstFrameMap and isNeedGetAgain.
         */
        void setMapFrame(boolean isFrame, boolean isNeedGetAction);
    }

    public CarDynamicController(Activity activity, String cid, ZoomMapManager zoomMapManager,
                                MapDetailFunctionView functionView,CarDataCallBack callBack) {
        this.mActivity = activity;
        this.mCid = cid;
        this.mMapManager = zoomMapManager;
        this.mFunctionView = functionView;
        this.mCallBack = callBack;

        // intiView must run before initMap, because initMapMarker attaches mSpeedView to the speed
        // marker.
        intiView();
        initMap();
        //车子最后一次状态接收成功的时间
        mLastRequestSuccessTime = System.currentTimeMillis();
    }

    private void intiView() {  //只加载
        mSpeedView = View.inflate(mActivity, R.layout.dynamic_car_speed_mark, null);
    }


    public void setCid(String cid) {
        this.mCid = cid;
    }

    public void setPlate(String plate){
        this.mPlate = plate;
    }


    /**
     * 设置车子定位精度覆盖物
     */
    private void setCarLocOverlay( float zoom) {
        // The maximum is set first so that setCarAccuracy caps against it. setCarAccuracy then
        // sets the capped radius whatever the zoom.
        mMapManager.setMaxAccuracy();
        showCarAccuracy(zoom);
        setCarAccuracy();
    }

    private void initMap() {
        initMapMarker();

        mMapManager.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (mMapManager != null) {
                    // The scale is shown while the camera moves and hidden 1 s after each move
                    // finishes.
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(cameraPosition.zoom);
                    showCarAccuracy(cameraPosition.zoom);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The first finished camera move sets up the accuracy overlay once and clears the
                // flag.
                if (mMapManager != null && isMapFirstLoadFinish) {
                    setCarLocOverlay(cameraPosition.zoom);
                    isMapFirstLoadFinish = false;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });

        mMapManager.setOnMapLoadedCallback(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (isMapFirstLoadFinish) {
                    // The 300 ms delay runs the setup after load. This listener does not clear the
                    // flag, so the first camera finish may repeat the setup.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMapManager != null) {
                                setCarLocOverlay(mMapManager.getZoom());
                            }
                        }
                    }, 300);
                }
            }
        });

        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Drags only cancel follow mode after the first framing is done; each ACTION_MOVE
                // restarts the 6 s recenter timer.
                if (!isFirstFrameMap) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            setPostCenter();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Creates hidden markers at (0,0) and registers them with the map manager. It also builds a
     * new MapCarStateController with the current mCid, which is why changeCar calls it after
     * setCid and clearMap.
     */
    private void initMapMarker() {


        mStartPointOverlay = new ZoomMapMarker();
        mStartPointOverlay.setLatLng(new GpsLatLng(0, 0));
        mStartPointOverlay.setMarkerDrawable(
                mActivity.getResources().getDrawable(R.drawable.pos_track__starting));
        mStartPointOverlay.setAnchorY(0.9f);
        mStartPointOverlay.setVisible(false);
        mMapManager.addOverlayItem(mStartPointOverlay);

        mCarSpeedOverlay = new ZoomMapMarker();
        mCarSpeedOverlay.setLatLng(new GpsLatLng(0, 0));
        mCarSpeedOverlay.setType(ZoomMapConstant.MARKER_TYPE_CAR_SPEED);
        mCarSpeedOverlay.setAnchorY(1.4f);
        mCarSpeedOverlay.setVisible(false);
        mCarSpeedOverlay.setMarkerView(mSpeedView);
        mMapManager.addOverlayItem(mCarSpeedOverlay);

        mCarStateController = new MapCarStateController(mActivity, mCid, mMapManager);
    }

    private void setPostCenter() {
        // Any earlier pending recenter is cancelled, so only the latest pan counts. In NO_FIRE
        // state follow mode stays off until something posts mSetCenterRunnable.
        isFollowStatus = false;
        mHandler.removeCallbacks(mSetCenterRunnable);
        //当车辆状态不是熄火的时候，才定时把小车定位在中心
        if (mCarStateController.getStateType() != CarState.NO_FIRE) {
            mHandler.postDelayed(mSetCenterRunnable, CHANGE_TO_FOLLOW_MODE_TIME);
        }
    }


    public void onResume() {
        startRequestStatusData();
    }

    public void onPause() {
        stopGetCarLocation();
    }



    public void onDestroy() {
        stopGetCarLocation();
        // Also removes pending recenter and scale-hiding runnables.
        mHandler.removeCallbacksAndMessages(null);

    }

    //开始数据刷新, 默认车辆位置和时间间隔已经有了
    public void startRequestStatusData() {
        if (mIsDataStopped) {
            // Clears any leftover pending run before posting, so the loop restarts with a single
            // immediate request.
            stopGetCarLocation();
            mIsDataStopped = false;
            mHandler.post(mCarDynamicRunnable);
        }
    }
    public void stopGetCarLocation() {
        // Set before removing callbacks, so a reply already in flight sees it and does not
        // schedule again.
        mIsDataStopped = true;
        if (mHandler != null){
            mHandler.removeCallbacks(mCarDynamicRunnable);
        }
    }

    /*****
     * 取数据
     **/
    private void getCarDynamic() {
        mIsNeedUpdateCarMarker = true;


        // mCarDynamicDto is null on the first request and after changeCar.
        CarWebService.getInstance().getCarDynamic(true,mCid, mCarDynamicDto,
                mDynamicCallBack);
    }


    public boolean isValidLatLng(GpsLatLng latLng) {
        // Both coordinates must exceed 1, so the (0,0) marker placeholders and any value at or
        // below 1 degree count as invalid.
        return latLng != null && latLng.latitude > 1 && latLng.longitude > 1;
    }

    /**
     * 改变汽车定位作用范围
     *
     * @param zoom
     */
    public void showCarAccuracy(float zoom) {
        // Example: at zoom 15.5 the radius becomes 0; at zoom 16 it becomes mCarAccuracy.
        mIsShowAccuracy = zoom >= 16 ? true : false;
        if (mCircleOverlay != null) {
            if (mIsShowAccuracy) {
                mCircleOverlay.setRadius((int) mCarAccuracy);
            } else {
                mCircleOverlay.setRadius(0);
            }
        }
    }

    /**
     * 根据后台返回的精度设置车定位范围，地图放大的时候精度范围无限放大，范围最广限其自身
     */
    public void setCarAccuracy() {
        if (mCircleOverlay != null) {
            // Example: with a result of 500 and a maximum of 300 the radius is 300; with a maximum
            // of 800 it is 500. The int cast truncates fractions.
            mCarAccuracy = mResultAccuracy > mMapManager.getMaxAccuracy() ? mMapManager.getMaxAccuracy() : mResultAccuracy;
            mCircleOverlay.setRadius((int) mCarAccuracy);
        }
    }

    private Circle mCircleOverlay;

    /**
     * The linePoints argument only positions the start marker; the whole of mLinePoints is redrawn
     * on every call.
     */
    private void drawLine(List<GpsLatLng> linePoints, double lastPointHead) {
        //新轨迹开始时在地图上标注一个起始点
        if (isNewTrace) {
            mStartPointOverlay.setLatLng(linePoints.get(0));
            mStartPointOverlay.setVisible(true);
            mMapManager.updateOverlayItem(mStartPointOverlay);
            mMapManager.clearLine();
        }

        //绘制线
        mMapManager.drawLine(new ZoomMapLineOptions().points(mLinePoints));

        if (mIsNeedUpdateCarMarker) {
            if (mCarGeoPoint != null) {
                mCarStateController.updateCarState(mCarGeoPoint, (float)lastPointHead);
            }
        }

        //绘制车子的定位范围
        if (mCircleOverlay == null && mCarGeoPoint != null) {
            // The circle is created once, with radius 0, at the first known car position; later
            // calls only resize and move it.
            mCircleOverlay = mMapManager.addCarLocOverlay(mCarGeoPoint, 0);
        }
        if (mIsShowAccuracy) {//车子地图缩放小于一定大小的时候不显示
            setCarAccuracy();
        }else{
            mCircleOverlay.setRadius(0);
        }

        //更新车子定位位置
        if(mCarGeoPoint != null && mCircleOverlay != null){
            mCircleOverlay.setCenter(new LatLng(mCarGeoPoint.latitude,mCarGeoPoint
                    .longitude));
        }
    }

    /**设置小车当前速度页面View */
    private void displaySpeedView(int acc,String speed) {
        // A fresh view is inflated on each call, and the marker is always moved to mCarGeoPoint.
        // All four branches set the marker invisible; the ignition and no-signal branches also
        // swap in the new view with a state-specific background.
        View mSpeedView = View.inflate(mActivity, R.layout.dynamic_car_speed_mark, null);
        TextView mSpeedTv = (TextView) mSpeedView.findViewById(R.id.car_marker_speed);
        mCarSpeedOverlay.setLatLng(mCarGeoPoint);
        mSpeedTv.setText(speed);
        switch (acc) {
            case CarDynamicEntity.CAR_FLAMEOUT:
                mCarSpeedOverlay.setVisible(false);
                break;
            case CarDynamicEntity.CAR_IGNITION:
                mSpeedTv.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.mes_box_driving));
                mCarSpeedOverlay.setMarkerView(mSpeedView);

                    mCarSpeedOverlay.setVisible(false);
                break;
            case CarDynamicEntity.CAR_NO_NET://无信号
                mSpeedTv.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.mes_box_nornet));
                mCarSpeedOverlay.setMarkerView(mSpeedView);
                    mCarSpeedOverlay.setVisible(false);
                break;
            default:
                mCarSpeedOverlay.setVisible(false);
                break;
        }

        mMapManager.updateOverlayItem(mCarSpeedOverlay);
    }


    private void setMapView(){
        if(mCallBack != null){
            mCallBack.setMapFrame(isFirstFrameMap, isNeedGetAgain);
        }

    }


    /**设置是否首次取景地图*/
    public void setIsFirstFrameMap(boolean isFirstFrameMap){
        this.isFirstFrameMap = isFirstFrameMap;
    }


    public void setDrivingStatus(){
        // Driving only when a response exists and the last acc value was ignition.
        this.isDrivingStatus = mResult != null && CarDynamicEntity.CAR_IGNITION == mCarAcc;
    }

    public void resetDrivingStatus(){
        this.isDrivingStatus = false;
    }
    public void setFollowStatus(){

        // Recenters only when follow mode is still on and the car is not in NO_FIRE state.
        if(isFollowStatus && mCarStateController.getStateType()!= CarState.NO_FIRE){
            mHandler.post(mSetCenterRunnable);
        }
    }

    /**设置所有坐标在屏幕上1/2处显示*/
    public void setMapFrameForAllScreen(final boolean isOverview) {

        //没有轨迹点, 适配1/2的控制在车宽或者是人物当前位置
        if (mLinePoints.size() == 0) {
            if (isValidLatLng(mCarGeoPoint)) {
                mMapManager.setCenter(mCarGeoPoint);
            } else {
                // Falls back to the user's last location saved in SharedPreferences.
                mMapManager.setCenter(getUserLatLng());
            }
        }else{
            MapRange mapRange = ZoomMapUtils.getMapRange(mLinePoints);
            if(mapRange != null && mMapManager != null){
                mMapManager.frameMapBySize(mActivity, mapRange,new ZoomBaseMap.FrameCallBack() {
                    @Override
                    public void callBack() {
                        // mapH and viewH differ by 50 dp, so h is half of mapH minus half of
                        // viewH, about 25 dp whatever the window height. Example at 3 px per dp
                        // with a 1920 px window: mapH 1776, viewH 1626, h = 888 - 813 = 75.
                        int mapH = ViewUtils.getWindowHeight(mActivity) - ViewUtils.dip2px(mActivity
                                , 48);
                        int viewH = mapH - ViewUtils.dip2px(mActivity, 50);
                        int h = (int) (MyTextUtils.div(mapH, 2, 0) - MyTextUtils
                                .div(viewH, 2, 0));
                        mMapManager.scrollDown(h);
                    }
                });
            }
        }
        // Not an overview: follow mode turns off and the car is recentered after 800 ms unless in
        // NO_FIRE. An overview goes through setPostCenter, which waits 6 s.
        if(!isOverview){
            Log.e("Tracker","mCarStateController.getStateType() = " + mCarStateController.getStateType());
            isFollowStatus = false;
            mHandler.removeCallbacks(mSetCenterRunnable);
            if (mCarStateController.getStateType() != CarState.NO_FIRE){
                mHandler.postDelayed(mSetCenterRunnable, 800);
            }
        }else{
            setPostCenter();
        }
    }

    private GpsLatLng getCarGeoPoint(GpsLatLng currentPoint) {
        GpsLatLng geoPoint = null;
        if (currentPoint != null) {
            geoPoint = new GpsLatLng(currentPoint.latitude, currentPoint.longitude);
            ZoomMapUtils.coordinateFromWgs84ToBaidu(geoPoint);
        }
        return geoPoint;
    }


    private void driving(List<GpsLatLng> linePoints) {
        //新轨迹开始时更新起始点
        if (isNewTrace) {
            mStartPointOverlay.setLatLng(linePoints.get(0));
            mMapManager.updateOverlayItem(mStartPointOverlay);
            mMapManager.clearLine();
        }
        // Passes isNewTrace and the current car state so the map manager can tell the first
        // segment from a continuation.
        mMapManager.driving(isNewTrace, linePoints, mCarStateController.getStateType());
    }


    public void setStateType(CarState carState) {
        mCarStateController.setCurrentStateType(carState);
    }


    /**
     * 定位小车位置
     */
    public void locCar() {
        if (isValidLatLng(mCarGeoPoint)) {
            // After zooming, follow mode is turned off and resumes after 6 s unless in NO_FIRE.
            mMapManager.zoomAndCenterTo(17f, mCarGeoPoint);
            setPostCenter();
        } else {
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.car_poi_failure));
        }
    }


    /**
     * 定位人员所在位置
     */
    public void locPerson() {
        // Reads the saved location twice, once to check it and once to zoom.
        if (isValidLatLng(getUserLatLng())) {
            mMapManager.zoomAndCenterTo(17f, getUserLatLng());
            setPostCenter();
        } else {
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.poi_failure));
        }
    }


    public void clearMap() {
        // Removes every marker too, so the start and speed markers must be recreated before the
        // next drawLine.
        mMapManager.clearMapMarkers();
        mMapManager.clearLine();
        mLinePoints.clear();
        if(mCircleOverlay != null){
            mCircleOverlay.remove();
            // Nulling the circle lets drawLine create a new one at the next car position.
            mCircleOverlay = null;
        }
        mResult = null;
        mCarGeoPoint = null;
    }


    /****************
     * Interface
     *********************/
    public GpsLatLng getUserLatLng() {
        return SharedPreferencesUtils.getLastLatlng(mActivity);
    }

    public GpsLatLng getCurrCarLatLng() {
        return mCarGeoPoint;
    }


    public boolean isDrivingStatus() {
        return isDrivingStatus;
    }


    public void changeCar(String cid, String plate) {

        // An empty id or the current car's id does nothing.
        if(!MyTextUtils.isEmpty(cid) && !cid.equals(mCid)){

            setCid(cid);
            setPlate(plate);

            mCarDynamicDto = null;
            mTraceId = "";
            // The new callback instance makes replies to the old car's pending request fail the
            // identity check.
            mDynamicCallBack = new CarDynamicCallBack();

            // clearMap must run before initMapMarker, since it clears all map markers and would
            // remove the new ones.
            clearMap();

            mFunctionView.displayCarInfoDefault();
            isFirstFrameMap = true;
            initMapMarker();
            // Stop is needed first because startRequestStatusData only restarts when
            // mIsDataStopped is true.
            stopGetCarLocation();
            startRequestStatusData();
        }
    }

}
