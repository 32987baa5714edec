/*
 * Binds the child views of a MapDetailFunctionView to its fields and connects their taps to its
 * handler methods. inject looks up each view by id inside source through the ButterKnife finder,
 * casts it to the field's type and attaches listeners. reset later drops those field references.
 * The last argument of each lookup names the field or method that needs the view, for the error
 * the finder reports when the view is missing.
 */
package com.cyrotia.fleet.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.MapTrafficSwitchButton;

public class MapDetailFunctionView$$ViewInjector {
    /**
     * target is final because the anonymous listeners below capture it and call into it on every
     * tap.
     */
    public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.dynamic.MapDetailFunctionView target, Object source) {
        // One local is reused for every lookup; only the casts into fields keep each view.
        View view;
        // This view is both stored in a field and wired to a method, so it gets a cast and a
        // listener.
        view = finder.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTitle' and method 'changeCar'");
        target.mHeaderRightTitle = (TextView) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.changeCar();
            }
          });
        // The whole car info block is clickable and forwards its taps to click().
        view = finder.findRequiredView(source, R.id.car_dynamic_layout, "field 'mCarDynamicLayout' and method 'click'");
        target.mCarDynamicLayout = (LinearLayout) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.click();
            }
          });
        // From here on views are stored only, with no listener; a layout whose view has another
        // type fails at the cast.
        view = finder.findRequiredView(source, R.id.car_plate_tv, "field 'mCarPlate'");
        target.mCarPlate = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_type_tv, "field 'mCarType'");
        target.mCarType = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_icon, "field 'mCarIcon'");
        target.mCarIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.car_data_layout, "field 'mCarDataLayout'");
        target.mCarDataLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.mile_tv, "field 'mTrackMileTv'");
        target.mTrackMileTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.duration_tv, "field 'mTrackTimeTv'");
        target.mTrackTimeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_speed, "field 'mCarSpeedTv'");
        target.mCarSpeedTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.acc_des, "field 'mAccDesTv'");
        target.mAccDesTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_task, "field 'mCarTask'");
        target.mCarTask = (TextView) view;
        view = finder.findRequiredView(source, R.id.not_online_tip, "field 'mNotOnlineTip'");
        target.mNotOnlineTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.function_btn_layout, "field 'mFunctionBtnLayout'");
        target.mFunctionBtnLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.road_condition_cb, "field 'mMapTrafficBtn'");
        target.mMapTrafficBtn = (MapTrafficSwitchButton) view;
        // Views bound only to a method are not stored anywhere, so reset has no field to clear for
        // them.
        view = finder.findRequiredView(source, R.id.header_left_title, "method 'back'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.back();
            }
          });
        view = finder.findRequiredView(source, R.id.overview, "method 'overview'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.overview();
            }
          });
        view = finder.findRequiredView(source, R.id.car_location_btn, "method 'onCarLocationClick'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.onCarLocationClick();
            }
          });
    }

    /**
     * Clears only the fields that inject filled; the click listeners stay attached to the views
     * themselves.
     */
    public static void reset(com.cyrotia.fleet.dynamic.MapDetailFunctionView target) {
        target.mHeaderRightTitle = null;
        target.mCarDynamicLayout = null;
        target.mCarPlate = null;
        target.mCarType = null;
        target.mCarIcon = null;
        target.mCarDataLayout = null;
        target.mTrackMileTv = null;
        target.mTrackTimeTv = null;
        target.mCarSpeedTv = null;
        target.mAccDesTv = null;
        target.mCarTask = null;
        target.mNotOnlineTip = null;
        target.mFunctionBtnLayout = null;
        target.mMapTrafficBtn = null;
    }
}
