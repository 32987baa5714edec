/*
 * Shows one car's live state on a zoomable map, for a car id read from the launching intent.
 * onCreate keeps the screen on, binds mFunctionView and calls initMap, which creates the map
 * manager and a CarDynamicController. The function view and a network receiver then both drive
 * that controller. Lifecycle callbacks pass resume, pause, stop and destroy on to the map manager
 * and the controller. The receiver is registered in each onResume and unregistered in onPause. A
 * successful change-car result replaces the car id and hands the new car to the controller.
 */
package com.cyrotia.fleet.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.CarState;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;

public class CarDynamicActivity extends BaseActivity {

    @InjectView(R.id.function_layout)
    MapDetailFunctionView mFunctionView;

    private ZoomMapManager mMapManager;

    private CarDynamicController mCarDynamicController;
    private String mCarId;

    private ConnectionReceiver mConnectionReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_car_dynamic);
        // Binding must follow setContentView so the lookup finds the inflated layout, and it must
        // precede initMap, which uses mFunctionView.
        ButterKnife.inject(this);
        setLeftTitle();

        // Read before initMap because the controller's constructor receives the id.
        mCarId = IntentExtra.getCarId(getIntent());
        initMap();
    }

    private void initMap() {
        mMapManager = ZoomMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mMapManager.zoomTo(17.0F);

        mCarDynamicController = new CarDynamicController(mActivity, mCarId, mMapManager, mFunctionView,
                new CarDynamicController.CarDataCallBack() {
            @Override
            public void setMapFrame(boolean isFirstFrameMap, boolean isNeedGetAgain) {
                // Only when no refetch is needed and this is the first frame does the controller
                // frame the map, with false, and clear its first-frame flag so later frames skip
                // this step. Driving and follow status are refreshed on every call. The null
                // checks cover the field being null until the constructor returns and again after
                // onDestroy.
                if(!isNeedGetAgain) {
                    if (isFirstFrameMap) {
                        if(mCarDynamicController != null){
                            mCarDynamicController.setIsFirstFrameMap(false);
                            mCarDynamicController.setMapFrameForAllScreen(false);
                        }
                    }
                }
                if(mCarDynamicController != null){
                    mCarDynamicController.setDrivingStatus();
                    mCarDynamicController.setFollowStatus();
                }
            }
        });

        mFunctionView.setMapTrafficBtn(mMapManager);
        mFunctionView.setFunctionParams(mCarId, mCarDynamicController);
        mFunctionView.setFunctionCallBack(new MapDetailFunctionView.FunctionCallBack() {
            @Override
            public void onBackClickListener() {
                onBackBtnClick();
            }

            @Override
            public void onOverview() {
                // Unlike the first-frame path, the overview button frames the map with true.
                mCarDynamicController.setMapFrameForAllScreen(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onResume();
        }
        // Registered on every resume to pair with the unregister in onPause, so at most one
        // receiver is live.
        setConnectionReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCarDynamicController != null) {
            mCarDynamicController.onPause();
        }
        if(mConnectionReceiver != null){
            unregisterReceiver(mConnectionReceiver);
            // Clearing the field stops a later onPause from unregistering the same receiver twice,
            // which Android rejects with an exception.
            mConnectionReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            // Nulling makes the map-frame callback's null checks skip any late calls.
            mCarDynamicController = null;
        }
        if(mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    /**
     * 设置网络监听
     */
    private void setConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionReceiver = new ConnectionReceiver();
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs right after
        // registration with the current network state.
        registerReceiver(mConnectionReceiver, intentFilter);
    }

    private class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppHelper appHelper = AppHelper.getInstance();
            // When connected, the state is reset to NORMAL before status requests restart. When
            // offline, location polling stops.
            if (appHelper.getNetworkManager().isNetworkConnected()) {
                mCarDynamicController.setStateType(CarState.NORMAL);
                mCarDynamicController.startRequestStatusData();
            } else {
                mCarDynamicController.stopGetCarLocation();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current car unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_CHANGE_CAR:
                    // The new car id comes from the result's content extra, and the plate comes
                    // from its own extra.
                    mCarId = IntentExtra.getContent(data);
                    mCarDynamicController.changeCar(mCarId,
                            IntentExtra.getCarPlate(data));
                    break;

                default:
                    break;
            }
        }
    }
}
