/*
 * Image button that toggles the map traffic layer and persists the on/off state through
 * SharedPreferencesUtils. On construction, init reads the saved state, sets the matching icon and
 * pushes the state to the map manager if one is attached. Each click flips the state, writes it,
 * reads it back as the source of truth, refreshes the icon and manager, and then forwards the
 * click to any outer listener. A manager attached later through setMapManager receives the current
 * state at once.
 */
package com.cyrotia.fleet.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.util.SharedPreferencesUtils;

/**
 * 地图路况开关按钮，开关状态保存在SharedPreferences中
 */
public class MapTrafficSwitchButton extends ImageButton implements View.OnClickListener {
    private ZoomMapManager mMapManager;
    private View.OnClickListener mOuterOnClickListener;
    /**
     * The initial true is replaced in init by the saved setting.
     */
    private boolean mIsFunctionOn = true;
    private int MAP_LOAD_ON_RES = R.drawable.traffic_sel;
    private int MAP_LOAD_OFF_RES = R.drawable.traffic_nor;
    private Context mContext;

    public MapTrafficSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapTrafficSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Clearing the background and padding leaves only the traffic drawable visible.
        setBackgroundResource(0);
        setPadding(0, 0, 0, 0);
        // super is needed because the override would store this as the outer listener too, making
        // onClick call itself endlessly.
        super.setOnClickListener(this);
        mIsFunctionOn = getFunctionSetting();
        updateView();
        updateMapManager();
    }


    @Override
    public void onClick(View v) {
        // The toggle happens before forwarding, so the outer listener already sees the new
        // isFunctionOn value.
        switchFunctionStatus(!mIsFunctionOn);
        if (mOuterOnClickListener != null) {
            mOuterOnClickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The button itself stays the real listener, so toggling always happens. l only receives
        // forwarded clicks, and null just stops forwarding.
        super.setOnClickListener(this);
        mOuterOnClickListener = l;
    }


    /**
     * The stored value is read back instead of trusting the argument. The method returns true when
     * that read-back equals the requested state.
     */
    private boolean switchFunctionStatus(boolean isFunctionOn) {
        setFunctionSetting(isFunctionOn);
        mIsFunctionOn = getFunctionSetting();
        updateView();
        updateMapManager();
        return mIsFunctionOn == isFunctionOn;
    }

    private void updateView() {
        setImageResource(mIsFunctionOn ? MAP_LOAD_ON_RES : MAP_LOAD_OFF_RES);
    }


    private void updateMapManager() {
        // With no manager the state shows only in the icon until setMapManager is called.
        if (mMapManager != null) {
            mMapManager.setTrafficEnabled(mIsFunctionOn);
        }
    }


    /**
     * 设置切换按钮是否打开
     */
    public boolean setFunctionOn(boolean isFunctionOn) {
        // Same path as a click, but the outer listener is not notified.
        return switchFunctionStatus(isFunctionOn);
    }


    public boolean isFunctionOn() {
        return mIsFunctionOn;
    }


    public void setMapManager(ZoomMapManager mapManager) {
        // The current state is applied at once, so the map matches the button immediately.
        mMapManager = mapManager;
        updateMapManager();
    }


    private boolean getFunctionSetting() {
        return SharedPreferencesUtils.getMapTrafficSet(mContext);
    }


    private void setFunctionSetting(boolean value) {
        SharedPreferencesUtils.saveMapTrafficSet(mContext, value);
    }
}
