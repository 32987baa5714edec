/*
 * Shows one trip's detail. It reads the car, device and time window from the launching intent and
 * pages through the track-point service, adding each page to growing point and alarm lists. It
 * then fills the statistics text views, places start, end and alarm markers and draws the route on
 * the map in batches. Paging chains recursively while a page returns at least GpsLatLng.MAX_GPS
 * points, each request reusing the parameters the server sent back. Map drawing reaches the main
 * thread through two handlers: HandlePointHandler takes line batches and the framing range, and
 * mHandler takes alarm markers built from bitmaps decoded on a worker thread.
 */
package com.cyrotia.fleet.car.trace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.car.trace.util.TrackDetailUtils;
import com.cyrotia.fleet.map.MapPopViewController;
import com.cyrotia.fleet.map.ZoomBaseMap;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.listener.OnMapMarkerClickListener;
import com.cyrotia.fleet.map.model.MapRange;
import com.cyrotia.fleet.map.model.ZoomMapLineOptions;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceAlarmEntity;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailEntity;
import com.cyrotia.fleet.webserver.result.cartrace.TraceShowDetailEntity;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程详情页
 */
public class TravelDetailActivity extends BaseActivity {


    /** 地图管理 */
    private ZoomMapManager mMapManager;
    /** 标记点的集合 */
    private List<ZoomMapMarker> mMapManagerMarkers = new ArrayList<>();
    /**
     * Toggles the pop-up of a tapped marker. Its callback passes mMapManagerMarkers and the tapped
     * marker to ZoomMapUtils so the other markers' info-window state is reset.
     */
    private MapPopViewController mMapPopViewController;


    /**
     * Message code for HandlePointHandler; the message carries the points the camera is framed
     * around.
     */
    private static final int HAND_FRAME_POINT_MESSAGE = 0x12FB;
    /**轨迹分段直线显示标记点*/
    private static final int HAND_PART_OF_POSITION_MESSAGE = 0x12FF;

    /**轨迹最后一对点*/
    private static final int LAST_TRACK = 0X01;

    /**轨迹不是最后一对点*/
    private static final int NOT_LAST_TRACK = 0X02;


    private String mCid;
    private String mDid;
    private long mStartTime;
    private long mEndTime;
    /**
     * Request parameters for the next page. They start from the intent extras and are replaced by
     * the server's returned params after each page that is accepted.
     */
    private CarTraceDetailDto mDetailDto;
    private CommonActionDialog mDeleteDialog;
    @InjectView(R.id.date_tv)
    TextView mDateTv;
    @InjectView(R.id.time_tv)
    TextView mTimeTv;
    @InjectView(R.id.begin_place_tv)
    TextView mBeginPlaceTv;
    @InjectView(R.id.end_place_tv)
    TextView mEndPlaceTv;

    @InjectView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @InjectView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @InjectView(R.id.average_speed_tv)
    TextView mAveSpeed;
    @InjectView(R.id.track_oil_tv)
    TextView mTrackOilTv;
    @InjectView(R.id.max_speed_tv)
    TextView mMaxSpeed;

    /** 记录车的所有轨迹点 */
    private List<GpsLatLng> mTrackPointList = new ArrayList<>();
    /** 车辆的所有的报警事件点 */
    private List<CarTraceAlarmEntity> mTrackDriveActionList = new ArrayList<>();
    private ZoomMapMarker mBeginMarker;
    private ZoomMapMarker mEndMarker;

    private HandlePointHandler mHandlePointHandler = new HandlePointHandler();
    /**
     * Whether alarm markers should be visible; it starts true because they are drawn as soon as
     * loading ends.
     */
    private boolean mIsShowDriveAction = true;
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    @InjectView(R.id.drive_action_btn)
    ImageView mEventIcon;
    /**
     * Passed to TrackDetailUtils.handleActionData for every alarm marker it builds.
     */
    public static final String PREVIEW_ACTION_ID = "previewActionId";

    /**
     * Order matters. The views must be inflated before the header binding and ButterKnife
     * injection. getIntentExtra must build mDetailDto, and mBlockDialog must exist, before
     * getTrackPoints uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_detail_activity);
        bindHeaderView();
        ButterKnife.inject(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.track_detail));

        getIntentExtra();
        initMap();
        mBlockDialog = new BlockDialog(mActivity, "加载中");
        getTrackPoints();

    }

    /**
     * Builds the request for the first page only; later pages use the params returned by the
     * server.
     */
    private void getIntentExtra() {
        final Intent intent = getIntent();
        mCid = IntentExtra.getCarId(intent);
        mDid = IntentExtra.getDid(intent);
        mStartTime = IntentExtra.getTraceStartTime(intent);
        mEndTime = IntentExtra.getTraceEndTime(intent);
        mDetailDto = new CarTraceDetailDto(mCid, mDid, mStartTime, mEndTime);
    }

    private void initMap() {

        mMapManager = ZoomMapManager.create(getApplicationContext(), getFragmentManager(), false);

        // The pop-up callback runs whenever a marker's pop-up changes, so every marker that can
        // show a pop-up must be in mMapManagerMarkers.
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, true, new MapPopViewController.MapPopViewCallback() {
            @Override
            public void resetMarkerState(ZoomMapMarker marker) {
                ZoomMapUtils.resetMarkerInfoWindowShowState(mMapManagerMarkers, marker);
            }
        });

        mMapManager.setOnMarkerClickListener(new OnMapMarkerClickListener() {
            @Override
            public void onMapMarkerClick(ZoomMapMarker marker) {
                if (marker != null) {
                    // Lifts the pop-up above the marker icon: 30dp for start and end markers, 13dp
                    // for alarm markers, and none for other types. The value is converted to
                    // pixels. The second argument toggles the pop-up, showing it if it was not yet
                    // shown and hiding it otherwise.
                    int popupOffset = 0;
                    if (ZoomMapConstant.MARKER_TYPE_START_END_POINT.equals(marker.getType())) {
                        popupOffset = -30;
                    } else if (ZoomMapConstant.MARKER_TYPE_DRIVE_ACTION.equals(marker.getType())) {
                        popupOffset = -13;
                    }
                    mMapPopViewController.setPopView(marker, !marker.isHasInfoWindowShowed(), ImageUtils.dip2px(mActivity, popupOffset));
                }
            }
        });


        // The start and end markers are created once, with no position yet;
        // TrackDetailUtils.addStartEndMaker places them after loading. Both are added to
        // mMapManagerMarkers so pop-up resets cover them too.
        mBeginMarker = new ZoomMapMarker();
        mBeginMarker.setMarkerSrcId(R.drawable.pos_track__starting_big);
        mBeginMarker.setType(ZoomMapConstant.MARKER_TYPE_START_END_POINT);
        mEndMarker = new ZoomMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.pos_track_end_big);
        mEndMarker.setType(ZoomMapConstant.MARKER_TYPE_START_END_POINT);
        mBeginMarker.setHasInfoWindowShowed(false);
        mEndMarker.setHasInfoWindowShowed(false);
        mMapManagerMarkers.add(mBeginMarker);
        mMapManagerMarkers.add(mEndMarker);


        // The scale control appears while the camera moves and is hidden one second after the move
        // finishes. The null checks cover callbacks that arrive after onDestroy has cleared
        // mMapManager.
        mMapManager.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(cameraPosition.zoom);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });
    }


    /**
     * Fetches one page and recurses from the success callback while pages come back full, so the
     * blocking dialog stays up across all of them. For example, pages of MAX_GPS points, then
     * MAX_GPS, then fewer make three requests, append the points in order, and draw only once at
     * the end.
     */
    private void getTrackPoints() {
        mBlockDialog.show();
        CarWebService.getInstance().getCarTrackPoints(true, mDetailDto, new MyAppServerCallBack<CarTraceDetailEntity>() {
            @Override
            public void onSucceed(CarTraceDetailEntity carTraceDetailEntity) {


                // A null result stops paging. Whatever earlier pages collected is still drawn, and
                // the failure toast appears only when nothing was collected.
                if (carTraceDetailEntity == null) {
                    mBlockDialog.dismiss();
                    if (mTrackPointList.isEmpty()) {
                        ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                    } else {
                        showActionAndPoint();
                    }
                    return;
                }

                if (carTraceDetailEntity.getTraceDetailInfo() != null) {
                    setTraceStaticsInfoView(carTraceDetailEntity.getTraceDetailInfo());
                }

                ArrayList<GpsLatLng> resultGps = carTraceDetailEntity.getGpsDtos();

                // Because && binds tighter than ||, this branch runs when the current page has
                // points or earlier pages already did. An empty first page shows the toast. An
                // empty page after full pages still enters, adds nothing, and falls through to
                // drawing, since its size is below MAX_GPS.
                if (resultGps != null && resultGps.size() >= 1 || !mTrackPointList.isEmpty()) {

                    mDetailDto = carTraceDetailEntity.getParams();

                    if (resultGps != null) {
                        mTrackPointList.addAll(resultGps);
                    }

                    // Alarms from every page are added to the same list as the points, so the
                    // toggle button later redraws all of them.
                    mTrackDriveActionList.addAll(carTraceDetailEntity.getAlarmDtos());

                    // 循环调用获取轨迹的API,直到返回的轨迹点的条数小于50
                    if (resultGps != null && resultGps.size() >= GpsLatLng.MAX_GPS) {
                        getTrackPoints();
                    } else {
                        mBlockDialog.dismiss();
                        showActionAndPoint();
                    }

                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                    mBlockDialog.dismiss();
                }
            }

            // Even on a server error, points from earlier pages are still drawn, so a partly
            // loaded trip appears.
            @Override
            public void onError(int errorCode, String error) {
                ToastUtils.showFailure(mActivity, error);
                mBlockDialog.dismiss();
                showActionAndPoint();

            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                showActionAndPoint();
            }


        });
    }

    /**
     * With no alarms, the toggle button is hidden. Line drawing runs only when at least one point
     * was collected.
     */
    private void showActionAndPoint() {

        if (!mTrackDriveActionList.isEmpty()) {
            // 全局变量保存调用接口返回数据（行程驾驶动作事件点数据）
            drawDriveActionPoints(mTrackDriveActionList);
        } else {
            ViewUtils.gone(mEventIcon);
        }
        if (!mTrackPointList.isEmpty()) {
            handleMakerAndShowTrackInfo(mTrackPointList);
            // 根据轨迹点绘制轨迹线
            handleTrackDrawLine(mTrackPointList);
        }
    }


    /**
     * Returns early for an empty list or a destroyed map, because placing start and end markers
     * needs at least one point.
     */
    private void handleMakerAndShowTrackInfo(List<GpsLatLng> trackPointList) {

        if (trackPointList == null || trackPointList.size() < 1 || mMapManager == null) {
            return;
        }

        TrackDetailUtils.addStartEndMaker(trackPointList, mBeginMarker, mEndMarker, mMapManager);

    }


    /**
     * 设置行程详情信息
     *
     * @param detailEntity 行程详情实体
     */
    private void setTraceStaticsInfoView(TraceShowDetailEntity detailEntity) {

        if (MyTextUtils.isNotEmpty(detailEntity.getStartAddr())) {
            mBeginPlaceTv.setText(detailEntity.getStartAddr());
        }
        if (MyTextUtils.isNotEmpty(detailEntity.getEndAddr())) {
            mEndPlaceTv.setText(detailEntity.getEndAddr());
        }
        if (MyTextUtils.isNotEmpty(detailEntity.getTime())) {
            mTimeTv.setText(detailEntity.getTime());
        }
        if (MyTextUtils.isNotEmpty(detailEntity.getDay())
                || MyTextUtils.isNotBlank(detailEntity.getWeek())) {
            mDateTv.setText(detailEntity.getDay() + " " + detailEntity.getWeek());
        }

        if (MyTextUtils.isNotEmpty(detailEntity.getDistance())) {
            mTrackMileTv.setText(detailEntity.getDistance());
        }


        if (MyTextUtils.isNotEmpty(detailEntity.getDurationTotal())) {
            mTrackTimeTv.setText(detailEntity.getDurationTotal());
        }

        if (MyTextUtils.isNotEmpty(detailEntity.getSpeedAverage())) {
            mAveSpeed.setText(detailEntity.getSpeedAverage());
        }

        if (MyTextUtils.isNotEmpty(detailEntity.getFuelConsum())) {
            mTrackOilTv.setText(detailEntity.getFuelConsum());
        }


        if (MyTextUtils.isNotEmpty(detailEntity.getSpeedMaximum())) {
            mMaxSpeed.setText(detailEntity.getSpeedMaximum());
        }

    }

    /**
     * Posted to the current thread's looper, so the work runs after the current callback returns.
     * Line options are grouped into batches and sent to HandlePointHandler. Because batches are
     * sent at every index divisible by 50 and at the last index, 120 options go out as [0],
     * [1..50], [51..100] and [101..119].
     */
    private void handleTrackDrawLine(final List<GpsLatLng> trackPointList) {


        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }


        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // A single point is duplicated so a line has two ends. This adds to the passed
                // list, which here is mTrackPointList itself.
                if (trackPointList.size() == 1) {
                    GpsLatLng gpsLatLng = trackPointList.get(0);
                    trackPointList.add(gpsLatLng);

                }

                // getLineOptions returns an Object array holding the line options first and the
                // points to frame second; the casts below depend on that order.
                Object[] objects = TrackDetailUtils.getLineOptions(trackPointList, mActivity);

                List<ZoomMapLineOptions> optionsList = (List<ZoomMapLineOptions>) objects[0];
                List<GpsLatLng> framedPointList = (List<GpsLatLng>) objects[1];

                List<ZoomMapLineOptions> newOptions=TrackDetailUtils.getFinalOptions(optionsList);
                List<ZoomMapLineOptions> cutOptionsList = new ArrayList<>();

                if (newOptions != null && newOptions.size() != 0) {
                    for (int i = 0; i < newOptions.size(); i++) {

                        ZoomMapLineOptions options = newOptions.get(i);
                        if (options == null) {
                            continue;
                        }

                        cutOptionsList.add(options);

                        if (i % 50 == 0) {
                            int IS_LAST = NOT_LAST_TRACK;
                            if (i == newOptions.size() - 1) {
                                IS_LAST = LAST_TRACK;
                            }
                            // The batch is cleared right after sending, so
                            // sentTrackListMessageToUi must copy it.
                            sentTrackListMessageToUi(cutOptionsList, IS_LAST);
                            cutOptionsList.clear();
                        } else if (i == newOptions.size() - 1) {
                            sentTrackListMessageToUi(cutOptionsList, LAST_TRACK);
                            cutOptionsList.clear();

                        }
                    }
                }
                // Sent without delay, while the line batches wait 500 ms, so the camera is framed
                // before any line is drawn.
                if (!framedPointList.isEmpty()) {
                    Message message = new Message();
                    message.what = HAND_FRAME_POINT_MESSAGE;
                    message.obj = framedPointList;
                    mHandlePointHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Copies the batch because the caller clears its list right after this call. An empty batch
     * sends nothing.
     */
    private void sentTrackListMessageToUi(List<ZoomMapLineOptions> positions, int isLast) {
        List<ZoomMapLineOptions> oList = new ArrayList<>();
        oList.addAll(positions);
        if (oList.size() > 0) {
            final Message message = new Message();
            message.what = HAND_PART_OF_POSITION_MESSAGE;
            message.obj = oList;
            message.arg1 = isLast;
            mHandlePointHandler.sendMessageDelayed(message,500);
        }
    }


    /**
     * 绘制报警事件动作回报位置点
     *
     * @param driveActions 行程动作事件数据（通过API接口获取）
     */
    private void drawDriveActionPoints(final List<CarTraceAlarmEntity> driveActions) {
        // Decodes the bitmaps on a new thread and posts one message per alarm. Each call adds a
        // fresh set of markers to the map and to mMapManagerMarkers.
        if (driveActions == null || driveActions.size() < 1) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (CarTraceAlarmEntity action : driveActions) {
                    drawActionPoints(action);
                }

            }
        }).start();


    }

    /**
     * CarData calls the listener on this worker thread before returning, so the message is what
     * hands the marker to the main thread.
     */
    private void drawActionPoints(final CarTraceAlarmEntity alarm) {
        CarData.getInstance(mActivity).getCarAction(alarm.getAlarmId(), new CarData.CarActionListener() {
            @Override
            public void getAction(Bitmap bitmap) {
                MsgModel model = new MsgModel();
                model.alarm = alarm;
                model.bitmap = bitmap;
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                mHandler.sendMessage(msg);
            }


        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof MsgModel) {
                        MsgModel model = (MsgModel) msg.obj;
                        // The marker is put on the map only while the manager exists, but it is
                        // recorded in mMapManagerMarkers either way.
                        ZoomMapMarker zoomMapMarker = TrackDetailUtils.handleActionData(model.alarm, model.bitmap, PREVIEW_ACTION_ID);
                        if (mMapManager != null) {
                            mMapManager.addOverlayItem(zoomMapMarker);
                        }
                        mMapManagerMarkers.add(zoomMapMarker);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }


    /**
     * 清除地图上的标记点和路线
     */
    private void clearMaker() {
        if (mMapManager != null) {
            mMapManager.clearMapMarkers();
            mMapManager.clearLine();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    /**
     * Clearing mMapManager makes pending callbacks skip through their null checks. Removing
     * HandlePointHandler's messages drops line batches still waiting out their delay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (mHandlePointHandler != null) {
            mHandlePointHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hiding removes only the markers of the drive-action type. Showing rebuilds all of them from
     * mTrackDriveActionList, which is kept between toggles.
     */
    @OnClick(R.id.drive_action_btn)
    void clickDriveAction() {
        if (mIsShowDriveAction) {
            mIsShowDriveAction = false;
            mEventIcon.setImageResource(R.drawable.pos_guiji_event_nor);
            hideDriveActionPopUpWindow();
        } else {
            mIsShowDriveAction = true;
            mEventIcon.setImageResource(R.drawable.pos_guiji_event_sel);
            drawDriveActionPoints(mTrackDriveActionList);
        }

    }

    private void hideDriveActionPopUpWindow() {
        if (mMapManager != null) {
            mMapManager.clearMapMarkers(ZoomMapConstant.MARKER_TYPE_DRIVE_ACTION);
        }
    }

    /**
     * Created on the main thread with the activity, so map drawing from posted batches happens
     * there.
     */
    private class HandlePointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_FRAME_POINT_MESSAGE:
                    List<GpsLatLng> framedPointList = (List<GpsLatLng>) msg.obj;

                    MapRange mapRange = ZoomMapUtils.getMapRange(framedPointList);
                    if (mapRange != null && mMapManager != null) {
                        mMapManager.frameMapBySize(mActivity, mapRange, new ZoomBaseMap.FrameCallBack() {
                            @Override
                            public void callBack() {
                                // The map height is the window minus 48dp, and the track area is
                                // the map minus 200dp. The scroll h is half their difference,
                                // which is 100dp in pixels apart from rounding. For example, with
                                // a 1920px window at density 3: mapH is 1776, trackH is 1176, and
                                // h is 888 minus 588, which is 300.
                                int mapH = ViewUtils.getWindowHeight(mActivity) - ViewUtils.dip2px(mActivity, 48);
                                int trackH = mapH - ViewUtils.dip2px(mActivity, 200);
                                int h = (int) (MyTextUtils.div(mapH, 2, 0) - MyTextUtils.div(trackH, 2, 0));
                                mMapManager.scrollDown(h);
                            }
                        });
                    }
                    break;
                case HAND_PART_OF_POSITION_MESSAGE:
                    final List<ZoomMapLineOptions> positionList = (List<ZoomMapLineOptions>) msg.obj;
                    // The LAST_TRACK flag in arg1 is not read here; every batch is drawn the same
                    // way.
                    TrackDetailUtils.drawLine(positionList, mMapManager);
                    break;
            }
        }
    }


    /**
     * Carries an alarm and its decoded icon from the worker thread to mHandler in a single message
     * object.
     */
    private class MsgModel {

        public CarTraceAlarmEntity alarm;
        public Bitmap bitmap;
    }

    /**
     * The body is empty. Because ButterKnife attaches a click listener to this layout, the layout
     * becomes clickable and takes taps itself.
     */
    @OnClick(R.id.item_main_layout)
    void click(){
        return;
    }
}
