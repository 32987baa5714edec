/*
 * Shows a paged list of one car's trips, with the month's distance and duration above it. The car
 * id comes from the launching intent. refreshData resets the list and the request, then
 * getTravelList asks CarWebService for a page. Each response's params become the next request, and
 * each day's trips are appended to mTrackData, which TravelListAdapter reads directly. Pulling
 * from the list's end fetches the next page, and a result from car switching, trip detail or the
 * bind guide reloads from the start. ViewTipModule switches the screen between loading, empty,
 * failed and content states.
 */
package com.cyrotia.fleet.car.trace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDtoByDays;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceLstEntity;
import com.cyrotia.fleet.webserver.result.cartrace.TraceShowDetailEntity;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 轨迹列表界面
 */
public class TravelListActivity extends BaseActivity {


    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.left_light)
    ImageView mLeftLight;
    @InjectView(R.id.right_light)
    ImageView mRightLight;
    @InjectView(R.id.month_mile)
    TextView mMonthMile;
    @InjectView(R.id.month_hour)
    TextView mMonthHour;
    @InjectView(R.id.travel_list)
    PullToRefreshListView mTravelList;

    /**
     * The car whose trips are shown; set from the intent in getData and replaced when another car
     * is chosen.
     */
    private String mCid;

    private ViewTipModule mViewTipModule;

    TravelListAdapter mAdapter;
    /**
     * Flat list of trips across all loaded pages. The adapter holds this same instance, so it is
     * only cleared and appended, never reassigned.
     */
    LinkedList<TraceShowDetailEntity> mTrackData = new LinkedList<TraceShowDetailEntity>();

    /**
     * Request for the next page. refreshData creates it with only the car id, and each successful
     * response replaces it with the params the server returns.
     */
    private CarTraceDto mCarTraceDto;
    private Animation leftRotate;
    private Animation rightRotate;

    private String mDistance;
    private String mDuration;
    private final Handler mHandler = new Handler();
    private AnimRunnable mAnimRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_list);
        bindHeaderView();
        setLeftTitle();
        setRightTitle("切换车辆");
        setBlueHead();
        // Injection must follow setContentView so the views exist. getData must run before
        // refreshData so the first request carries the car id.
        ButterKnife.inject(this);
        getData();

        // The retry callback reloads from the first page instead of requesting the next one.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData();
            }
        });

        // The adapter must exist before refreshData runs, because refreshData notifies it after
        // clearing the list.
        mAdapter = new TravelListAdapter(mActivity, mTrackData);

        mTravelList.setAdapter(mAdapter);
        mTravelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one greater than the trip's index in mTrackData, so one is
                // subtracted.
                TraceShowDetailEntity track = mTrackData.get(position - 1);
                if (track != null) {
                    // REQUEST_CODE_DEL_TRACE makes onActivityResult reload the list when the detail
                    // screen returns RESULT_OK.
                    ActivityNav.car().startTackDetailForResult(mActivity, mCid, track.getDid(), track.getAccOnTime(), track.getAccOffTime(), ActivityRequestCode.REQUEST_CODE_DEL_TRACE);
                }
            }
        });
        // Pulling from the bottom loads the next page. Paging is switched off after an empty page
        // and back on when the list reloads after a car change or a returned result.
        mTravelList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mTravelList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTravelList();
            }
        });
        initView();
        refreshData();
    }

    private void initView() {
        leftRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_travel_top_left);
        rightRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_travel_top_right);
        mAnimRunnable = new AnimRunnable();
        // The light animations start once, half a second after the screen is built.
        mHandler.postDelayed(mAnimRunnable, 500);
    }

    private void getData() {
        Intent intent = getIntent();
        mCid = IntentExtra.getCarId(intent);
    }

    /**
     * Empty values leave the current text in place, so a response without totals keeps what is
     * already shown.
     */
    private void refreshTopData() {
        if (MyTextUtils.isNotEmpty(mDistance)) {
            mMonthMile.setText(mDistance);
        }
        if (MyTextUtils.isNotEmpty(mDuration)) {
            mMonthHour.setText(mDuration);
        }
    }

    /**
     * Resets to page one. The list and totals are cleared and shown as 0 before the request, and a
     * fresh CarTraceDto drops the paging state left by the previous response.
     */
    private void refreshData() {
        mTrackData.clear();
        mAdapter.notifyDataSetChanged();
        mMonthMile.setText("0");
        mMonthHour.setText("0");
        mDistance = null;
        mDuration = null;
        refreshTopData();
        mCarTraceDto = new CarTraceDto();
        mCarTraceDto.setCarId(mCid);
        getTravelList();
    }

    private void getTravelList() {
        CarWebService.getInstance().getCarTravelLst(true, mCarTraceDto, new MyAppServerCallBack<CarTraceLstEntity>() {
            @Override
            public void onSucceed(CarTraceLstEntity data) {
                onViewRefreshComplete();

                // The returned params become the request for the next pull, so paging depends on
                // storing them here.
                TravelListActivity.this.mCarTraceDto = data.getParams();
                if (data.getMonthDistance() != null) {
                    TravelListActivity.this.mDistance = String.valueOf(data.getMonthDistance());
                }

                if (data.getMonthDuration() != null) {
                    TravelListActivity.this.mDuration = String.valueOf(data.getMonthDuration());
                }
                refreshTopData();

                ArrayList<CarTraceDtoByDays> resLst = data.getResTraceDtoByDays();
                // An empty page with nothing loaded yet shows the empty state and stops. With
                // trips already loaded, it means the end was reached, so pulling is disabled and
                // the code below runs with no days to add.
                if (resLst == null || resLst.size() < 1) {
                    if (mTrackData.isEmpty()) {
                        mViewTipModule.showNoDataState();
                        return;
                    }
                    mViewTipModule.showSuccessState();
                    ToastUtils.show(mActivity, "没有更多轨迹");
                    mTravelList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                mViewTipModule.showSuccessState();
                // The size before appending lets the list scroll to the first new trip; for
                // example, with 12 trips loaded and 5 added, selection is set to 12.
                int poi = mTrackData.size();
                ArrayList<CarTraceDtoByDays> carTraceDtoByDays = data.getResTraceDtoByDays();
                if (carTraceDtoByDays != null) {
                    for (CarTraceDtoByDays entity : carTraceDtoByDays) {
                        // Each trip gets its day's date and weekday copied in, which the adapter
                        // uses to group rows and show the date header.
                        ArrayList<TraceShowDetailEntity> details = entity.getTraceDtos();
                        if (details != null) {
                            for (TraceShowDetailEntity detail : details) {
                                detail.setDay(entity.getDay());
                                detail.setWeek(entity.getWeek());
                            }
                            mTrackData.addAll(details);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();

                mTravelList.getRefreshListView().setSelection(poi);
            }

            @Override
            public void onError(int code, String message) {
                onViewRefreshComplete();
                // The two failure paths show the fail state with different codes: 1001 when the
                // server answers with an error, and 1002 when the call itself fails.
                mViewTipModule.showFailState("1001");
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable t) {
                onViewRefreshComplete();
                mViewTipModule.showFailState("1002");
            }
        });
    }

    /**
     * Called from every response path so the pull indicator stops whether the request succeeded or
     * failed; it does nothing when no pull is in progress.
     */
    private void onViewRefreshComplete() {
        if (mTravelList != null) {
            if (mTravelList.isRefreshing()) {
                mTravelList.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_CHANGE_CAR:
                    // The chosen car id arrives as the result's content extra. Paging is turned
                    // back on because the previous car may have reached its end.
                    mCid = IntentExtra.getContent(data);
                    mViewTipModule.showLodingState();
                    mTravelList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    refreshData();
                    break;
                // A return from trip detail or from the bind guide reloads the same car from the
                // first page.
                case ActivityRequestCode.REQUEST_CODE_DEL_TRACE:
                case ActivityRequestCode.REQUEST_CODE_BIND_CAR_DEVICE_GUIDE:
                    mTravelList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.header_right_title)
    void changeCar() {
        ActivityNav.car().startChangeCarActivityForResult(mActivity, ActivityRequestCode.REQUEST_CODE_CHANGE_CAR);
    }

    /**
     * Attaches the rotate animations to the two lights if they have none, then starts both.
     */
    private class AnimRunnable implements Runnable {

        @Override
        public void run() {
            if (mLeftLight.getAnimation() == null) {
                mLeftLight.setAnimation(leftRotate);
            }
            if (mRightLight.getAnimation() == null) {
                mRightLight.setAnimation(rightRotate);
            }
            mLeftLight.startAnimation(leftRotate);
            mRightLight.startAnimation(rightRotate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending start so it cannot run after the screen is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mAnimRunnable);
        }
    }
}
