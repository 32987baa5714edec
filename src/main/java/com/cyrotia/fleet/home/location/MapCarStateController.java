/*
 * Keeps one map marker for a single vehicle and redraws it from the latest position, heading and
 * ignition state. The constructor builds the marker once. updateCarStateInfo turns an ACC code
 * into a CarState. updateCarState then stores the position and heading, moves the marker, rebuilds
 * its rotated drawable and pushes it to the ZoomMapManager. Set the state before calling
 * updateCarState, because the drawable is chosen from whatever state is current at that moment.
 * setNoSignalCarView forces NO_GPS and replays the last stored position and heading.
 */
package com.cyrotia.fleet.home.location;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.map.util.ZoomMapConstant;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

/**
 * 说明：此类是指导实时位置中车的各个状态
 */

public class MapCarStateController {

    private String mCid;

    private Activity mActivity;

    private ZoomMapManager mMapManager;

    private CarState mCurrentStateType = CarState.NORMAL;

    private ZoomMapMarker mCarOverlayItem;

    /**
     * Last position given to updateCarState, stored even when null, so setNoSignalCarView can
     * redraw without a new fix.
     */
    private GpsLatLng mCarGeoPoint;

    private float mLastPointHead;

    /**
     * True only when the latest setCurrentStateType call switched to a different state; NORMAL
     * followed by NORMAL leaves it false.
     */
    private boolean hasStateChanged;

    public MapCarStateController(Activity activity, String cid, ZoomMapManager mapManager) {
        this.mActivity = activity;
        this.mCid = cid;
        this.mMapManager = mapManager;
        initController();
    }


    public void setCurrentStateType(CarState currentStateType) {
        if (mCurrentStateType != currentStateType) {
            hasStateChanged = true;
        } else {
            hasStateChanged = false;
        }
        mCurrentStateType = currentStateType;
    }


    public CarState getStateType() {
        return mCurrentStateType;
    }

    private void initController() {
        mCarOverlayItem = new ZoomMapMarker();
        mCarOverlayItem.setType(ZoomMapConstant.MARKER_TYPE_LOCATION_POINT);
        // Z-index 2 keeps the vehicle marker above overlays drawn at lower indices.
        mCarOverlayItem.setZIndex(2);
        mCarOverlayItem.setAnchorY(0.5f);//居中显示
    }

    /**
     * ACC状态值 0 关;1 开;2 离线
     */
    public void updateCarStateInfo(int accStatus) {
        // Codes other than 0, 1 and 2 leave the current state unchanged.
        switch (accStatus) {
            case 0:
                setCurrentStateType(CarState.NO_FIRE);
                break;
            case 1:
                setCurrentStateType(CarState.NORMAL);
                break;
            case 2:
                setCurrentStateType(CarState.NO_GPS);
                break;
        }
    }

    public void updateCarState(GpsLatLng geoPoint, float head) {
        mCarGeoPoint = geoPoint;
        mLastPointHead = head;
        // A null position is still stored above, but the marker is left where it was and nothing
        // is sent to the map.
        if (geoPoint != null && mCarOverlayItem != null) {
            mCarOverlayItem.setLatLng(geoPoint);
            setCarMarker(head);
            mMapManager.updateOverlayItem(mCarOverlayItem);
        }
    }


    /**
     * Writes the field directly rather than through setCurrentStateType, so hasStateChanged keeps
     * its previous value. If no position has been stored yet, nothing is drawn.
     */
    public void setNoSignalCarView() {
        mCurrentStateType = CarState.NO_GPS;
        updateCarState(mCarGeoPoint, mLastPointHead);
    }

    private void setCarMarker(float head) {
        Drawable drawable;
        // The drawable is rebuilt with the heading on every update, so the marker's angle follows
        // each new point.
        switch (mCurrentStateType) {
            case NORMAL:
                drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.white_6, head, 1.0f);
                break;
            case NO_FIRE:
                drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.white_6, head, 1.0f);
                break;
            case NO_GPS:
                drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.white_6, head, 1.0f);
                break;
            default:
                drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.white_6, head, 1.0f);
                break;
        }
        mCarOverlayItem.setMarkerDrawable(drawable);
    }
}
