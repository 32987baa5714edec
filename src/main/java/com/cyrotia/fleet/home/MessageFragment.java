/*
 * Shows the home message list and a notice banner, re-fetching from the server every 30 seconds
 * while polling is active. Views are bound in onCreateView, and onViewCreated sets up the adapter
 * and a ViewTipModule that switches between success, empty and failure states. Lifecycle and
 * visibility callbacks set mIsDataStopped and post or remove one shared Runnable on mHandler. Each
 * successful non-empty response schedules the next fetch, so an empty or failed response ends the
 * chain until startGetData runs again.
 */
package com.cyrotia.fleet.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.adapter.MessageAdapter;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.HomeMessageIndex;
import com.cyrotia.fleet.widget.ScrollTextView;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;

public class MessageFragment extends BaseFragment {

    /**
     * Polling interval in milliseconds: 30 × 1000 = 30 seconds.
     */
    private static final long TIME = 30*1000;

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.update_tip)
    ScrollTextView mUpdateTip;

    MessageAdapter mAdapter;
    private ViewTipModule mViewTipModule;

    /**
     * This starts false, so startGetData does nothing until stopGetData has run at least once.
     * Polling therefore begins only after a stop (from onPause or a false visibility hint)
     * followed by a start.
     */
    private boolean mIsDataStopped = false;
    private Handler mHandler = new Handler();
    /**
     * One shared instance, so removeCallbacks can cancel whichever fetch is pending.
     */
    private Runnable mHomeMessageRunnable = new Runnable() {
        @Override
        public void run() {
            getHomeMessage();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_message_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MessageAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        // The callback lets the tip module start a fetch itself, for example from its own retry
        // action.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getHomeMessage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startGetData();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGetData();
    }

    /**
     * Visibility changes start and stop polling alongside onResume and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            stopGetData();
        } else {
            startGetData();
        }
    }

    /**
     * Acts only when stopped, so repeated calls cannot start parallel chains. stopGetData runs
     * first to drop any pending post; then the flag is cleared and an immediate fetch is posted.
     */
    public void startGetData() {
        if (mIsDataStopped) {
            stopGetData();

            mIsDataStopped = false;
            mHandler.post(mHomeMessageRunnable);
        }
    }

    /**
     * The flag is set before callbacks are removed, so the success handler of a request already in
     * flight will not reschedule.
     */
    public void stopGetData() {
        mIsDataStopped = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mHomeMessageRunnable);
        }
    }


    /**
     * The banner is updated separately from the list: a non-empty notice shows it, an empty notice
     * hides it, and a null result leaves it unchanged.
     */
    private void getHomeMessage() {
        UserWebService.getInstance().getHomeMessage(true, new MyAppServerCallBack<HomeMessageIndex>() {
            @Override
            public void onSucceed(HomeMessageIndex result) {
                if (result != null) {
                    if (MyTextUtils.isNotEmpty(result.notice)) {
                        mUpdateTip.setText(result.notice);

                        ViewUtils.visible(mUpdateTip);
                    } else {
                        ViewUtils.gone(mUpdateTip);
                    }
                }

                // Only a non-empty message list counts as success and schedules the next fetch. A
                // null result or empty list shows the no-data state with a retry button and ends
                // the polling chain.
                if (result != null && result.messages != null && !result.messages.isEmpty()) {
                    mViewTipModule.showSuccessState();
                    mAdapter.setData(result.messages);

                    // 定时获取
                    if (!mIsDataStopped) {
                        mHandler.postDelayed(mHomeMessageRunnable, TIME);
                    }

                } else {
                    mViewTipModule.showNoDataStateWithOneBtn(new ViewTipModule.BtnClickCallback() {
                        @Override
                        public void btnClick() {
                            getHomeMessage();
                        }
                    });
                }
            }

            // Both server-reported errors and request failures show the failure state without
            // rescheduling, so polling halts until it is restarted.
            @Override
            public void onError(int errorCode, String message) {
                mViewTipModule.showFailStateNoBack("1001");
            }

            @Override
            public void onFailed(Throwable t) {
                mViewTipModule.showFailStateNoBack("1002");
            }
        });
    }
}
