/*
 * Shows map popups for tapped markers and starts navigation from them. The constructor inflates
 * the popup views once, and setPopView fills one and shows it on the marker through
 * ZoomMapManager.showInfoWindow. Drive-action markers get their title and description at once.
 * Start/end, location and track points show the address popup first, and its text is filled in
 * when ZoomMapSearch's reverse geocode calls back. The last address-type marker is kept in
 * mSelcectMarker, which the navigation button and hideInfoWindow read.
 * MapPopViewCallback.resetMarkerState runs after each popup's text is set.
 */
package com.cyrotia.fleet.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.model.RegeocodeAddress;
import com.cyrotia.fleet.map.model.RegeocodeQuery;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.search.ISearch;
import com.cyrotia.fleet.map.search.ZoomMapSearch;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * Description: <p>MapPopViewController<p>
 * <p>地图弹框<p>
 */
public final class MapPopViewController {
    private Activity mActivity = null;
    private ZoomMapManager mMapManager = null;
    private ZoomMapSearch mZoomMapSearch = null;
    /**
     * Shared by every start/end, location and track marker, so only one address popup's content
     * exists at a time and each geocode result overwrites it.
     */
    private View mTrackPopViewNav = null;
    private View mDriveActionPopView = null;
    private boolean mIsDriveActionPop = false;
    /**
     * Set only by the address-popup branch of setPopView; it stays set after hideInfoWindow, so a
     * later button tap still refers to this marker.
     */
    private ZoomMapMarker mSelcectMarker = null;

    /**
     * May be null; every call site checks it before use.
     */
    private MapPopViewCallback mMapPopViewCallback = null;

    /**
     * Builds both popups up front. The drive-action view exists only when isDriveActionPop is true, so
     * "drive_Action" markers must only reach setPopView in that case; otherwise its text views are
     * null.
     */
    public MapPopViewController(Activity activity,
                                ZoomMapManager mapManager,
                                boolean isDriveActionPop,
                                MapPopViewCallback callback) {
        this.mActivity = activity;
        this.mMapManager = mapManager;
        this.mIsDriveActionPop = isDriveActionPop;
        this.mMapPopViewCallback = callback;
        mZoomMapSearch = new ZoomMapSearch();
        initView();
    }

    //驾驶行为
    private TextView mDriveActionTv;
    private TextView mDriveActionDesTv;
    //轨迹详情
    private TextView mAddressTv;
    private TextView mTrackStrectTv;
    private TextView mTrackDistrictAddressTv;
    private ImageButton mTrackNavMapBtn;

    /**
     * Runs once from the constructor, so every view field except mAddressTv is bound before any
     * public method can run.
     */
    private void initView() {
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        //驾驶行为弹出框
        if (mIsDriveActionPop) {
            mDriveActionPopView = layoutInflater.inflate(R.layout.track_action_pop_view, null);
            mDriveActionTv = (TextView) mDriveActionPopView.findViewById(R.id.action_tv);
            mDriveActionDesTv = (TextView) mDriveActionPopView.findViewById(R.id.action_des_tv);
        }
        //轨迹弹出框
        mTrackPopViewNav = layoutInflater.inflate(R.layout.track_deteil_native_pop_view, null);
        mTrackNavMapBtn = (ImageButton) mTrackPopViewNav.findViewById(R.id.target_navigation_btn);
        mTrackStrectTv = (TextView) mTrackPopViewNav.findViewById(R.id.street_address_tv);
        mTrackDistrictAddressTv = (TextView) mTrackPopViewNav.findViewById(R.id.district_address_tv);
        // The button does nothing until setPopView has selected an address-type marker.
        mTrackNavMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelcectMarker != null) {
                    GpsLatLng lastLatlng = SharedPreferencesUtils.getLastLatlng(mActivity);
                    // A saved fix below 1 on either axis counts as no fix, e.g. latitude 0.5 shows
                    // the failure toast and returns before the popup flag is cleared.
                    if (lastLatlng == null || lastLatlng.latitude < 1 || lastLatlng.longitude < 1) {
                        ToastUtils.showFailure(mActivity, "定位失败，请稍后再试");
                        return;
                    }
                    switch (mSelcectMarker.getType()) {
                        case ZoomMapConstant.MARKER_TYPE_TRACK_POINT:
                        case ZoomMapConstant.MARKER_TYPE_START_END_POINT:
                            ZoomMapNavigation.openAMapNavi(mActivity, mSelcectMarker.getLatLng());
                            break;
                        // Location points get no navigation, but still fall through to
                        // hideInfoWindow below.
                        case ZoomMapConstant.MARKER_TYPE_LOCATION_POINT:
                            break;
                    }
                    // Only clears the marker's shown flag; the popup view itself is left to the
                    // map layer.
                    hideInfoWindow();
                }
            }
        });

    }

    public void setNavBtnBg(int resource) {
        mTrackNavMapBtn.setBackgroundResource(resource);
    }

    /**
     * 负责弹框的设置；逆地址成功后设置为地址
     *
     * @param display 是否显示
     * @param marker  设置Marker
     */
    public void setPopView(final ZoomMapMarker marker, boolean display, int yOffset) {
        // A null marker returns before the shown flag at the end is touched.
        if (marker == null)
            return;
        if (display) {
            switch (marker.getType()) {
                //驾驶事件文字. 例如:急加速
                case ZoomMapConstant.MARKER_TYPE_DRIVE_ACTION:
                    mDriveActionTv.setText(marker.getTitle());
                    mDriveActionDesTv.setText(marker.getDes());
                    // The text is known here, so the callback runs right away rather than after a
                    // lookup.
                    mMapManager.showInfoWindow(mDriveActionPopView, marker);
                    if (mMapPopViewCallback != null) {
                        mMapPopViewCallback.resetMarkerState(marker);
                    }
                    break;
                //起始点; 定位点; 跟踪;
                case ZoomMapConstant.MARKER_TYPE_START_END_POINT:
                case ZoomMapConstant.MARKER_TYPE_LOCATION_POINT:
                case ZoomMapConstant.MARKER_TYPE_TRACK_POINT:
                    // Remembered for the navigation button and hideInfoWindow.
                    mSelcectMarker = marker;
                    // Shown before the lookup finishes, so until the callback fires the views
                    // still hold the previous marker's address.
                    mMapManager.showInfoWindow(mTrackPopViewNav, marker);
                    RegeocodeQuery option = new RegeocodeQuery();
                    option.setLatLng(marker.getLatLng());
                    // The listener captures this marker, so resetMarkerState is called with the
                    // marker that asked, whichever request answers.
                    mZoomMapSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
                        @Override
                        public void onReverseGeoCodeResult(RegeocodeAddress result) {
                            setTrackPopUpInfoWindow(marker, result);
                        }

                        @Override
                        public void onFail() {
                            setTrackPopUpInfoWindow(marker, null);
                        }
                    });
                    mZoomMapSearch.requestRegeocode(option);
                    break;
            }
        }
        // Runs for every non-null marker, including hide requests (display false) and types no
        // case matches.
        marker.setHasInfoWindowShowed(display);
    }

    /**
     * With no street number the full address is used; otherwise street and number are joined with
     * no separator, e.g. "Main Rd" and "12" give "Main Rd12". City and district are joined the
     * same way. A null result, from onFail, puts the placeholder text in both views.
     */
    private void setTrackPopUpInfoWindow(ZoomMapMarker marker, RegeocodeAddress result) {
        if (result != null) {
            if (MyTextUtils.isEmpty(result.getStreetNumber())) {
                mTrackStrectTv.setText(result.getAddress());
            } else {
                mTrackStrectTv.setText(result.getStreet() + result.getStreetNumber());
            }
            mTrackDistrictAddressTv.setText(result.getCity() + result.getDistrict());
        } else {
            mTrackStrectTv.setText("未知");
            mTrackDistrictAddressTv.setText("未知");
        }
        if (mMapPopViewCallback != null) {
            mMapPopViewCallback.resetMarkerState(marker);
        }
    }

    /**
     * Clears the flag only on the marker kept by setPopView, not on drive-action markers.
     */
    public void hideInfoWindow() {
        if (mSelcectMarker != null) {
            mSelcectMarker.setHasInfoWindowShowed(false);
        }
    }

    private void setPopUpInfoWindow(ZoomMapMarker marker, CharSequence address) {
        if (MyTextUtils.isNotEmpty(address)) {
            mAddressTv.setText(address);
        } else {
            mAddressTv.setText("未知");
        }
        if (mMapPopViewCallback != null) {
            mMapPopViewCallback.resetMarkerState(marker);
        }
    }

    /**
     * Called after a popup's content is final: at once for drive actions, and after geocode
     * success or failure for address popups.
     */
    public interface MapPopViewCallback {
        void resetMarkerState(ZoomMapMarker marker);
    }

}
