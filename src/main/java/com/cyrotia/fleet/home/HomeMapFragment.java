/*
 * Hosts the map tab. After inflation and view injection, the map manager, controller and function
 * panel are wired together, and the panel's overview and car-item callbacks are routed back into
 * the controller. The logged-in user's data decides two things: the org id given to the controller
 * and whether the panel shows manager functions. Lifecycle and visibility callbacks forward
 * resume, pause and destroy to the controller. Resume only reaches it for manager users, and
 * non-managers get the map cleared when the tab becomes visible.
 */
package com.cyrotia.fleet.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.MainActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.HomeMapController;
import com.cyrotia.fleet.home.location.HomeMapDetailFunctionView;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.url.WebViewUrl;

public class HomeMapFragment extends BaseFragment {
    @InjectView(R.id.function_layout)
    HomeMapDetailFunctionView mFunctionView;

    private ZoomMapManager mMapManager;
    private HomeMapController mHomeMapController;
    private UserInfoEntity mUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_map_fragment, container, false);
        // Fills mFunctionView before onViewCreated runs, which intiMap depends on.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightTitle("车列表");
        intiMap();
    }

    private void intiMap() {
        mMapManager = ZoomMapManager.create(mActivity, this, R.id.mapFragment, false);
        // The controller takes the map manager and the panel, so both must exist first.
        mHomeMapController = new HomeMapController(mActivity, mMapManager, mFunctionView);
        mUserInfo = AppHelper.getInstance().getUserData().getLoginUserData();
        // Reads the org id straight from the login data, so a logged-in user must exist here;
        // carList later reuses this id through the controller.
        mHomeMapController.setOrgId(mUserInfo.getOrgId());
        mFunctionView.setController(mHomeMapController);
        mFunctionView.setMapTrafficBtn(mMapManager);
        mFunctionView.setFunctionCallBack(new HomeMapDetailFunctionView.FunctionCallBack() {
            @Override
            public void onOverview() {
                mHomeMapController.setFollowStatus(false);
                mHomeMapController.setMapFrameForAllScreen();
            }
        });
        mFunctionView.setCarItemClick(new HomeMapDetailFunctionView.CarItemClick() {
            @Override
            public void onCarItemClick(ZoomMapMarker marker) {
                mHomeMapController.clickMarker(marker);
            }
        });
    }


    @OnClick(R.id.header_right_title)
    void carList() {
        ActivityNav.common().startCommonWebViewWithOrg(mActivity, WebViewUrl.WAP_FLEET_POSITION_CAR_LIST, mHomeMapController.getOrgId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only while MainActivity's home-map flag is set, which setUserVisibleHint turns on
        // and off.
        if (mActivity instanceof MainActivity && ((MainActivity) mActivity).isHomeMapFragment()){
            mUserInfo = AppHelper.getInstance().getUserData().getLoginUserData();
            mFunctionView.managerAuthority(mUserInfo.isManager());
            if (mHomeMapController != null && mUserInfo.isManager()){
                mHomeMapController.onResume();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller is null when the view was never created, hence the checks here and in
        // onDestroy.
        if (mHomeMapController != null){
            mHomeMapController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHomeMapController != null){
            mHomeMapController.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onViewCreated, so the panel and controller may still be null
        // and are checked before use.
        if (isVisibleToUser) {
            if (mActivity != null && mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).setHomeMapFragment(true);
            }
            mUserInfo = AppHelper.getInstance().getUserData().getLoginUserData();
            if (mFunctionView != null){
                mFunctionView.managerAuthority(mUserInfo.isManager());
            }
            if (mHomeMapController != null){
                if (mUserInfo.isManager()){
                    mHomeMapController.onResume();
                }else {
                    // A non-manager sees an empty map: updates are not resumed and existing
                    // content is cleared.
                    mHomeMapController.clearMap();
                }
            }
        } else {
            if (mActivity != null && mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).setHomeMapFragment(false);
            }
            if (mHomeMapController != null){
                mHomeMapController.onPause();
            }
        }
    }

}
