/*
 * Binds the views of an inflated HomeMapDetailFunctionView layout to the view's fields and routes
 * their clicks to its methods. inject looks up each id through finder.findRequiredView against
 * source, casts the result to the field's declared type and stores it on target. For clickable ids
 * it then installs a listener that calls the matching target method. reset reverses only the field
 * half by nulling the bound fields. inject needs the layout to exist in source already, since
 * every lookup is required rather than optional.
 */
package com.cyrotia.fleet.home.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.MapTrafficSwitchButton;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;
import com.cyrotia.fleet.widget.ui.RightCarListView;
import com.cyrotia.fleet.widget.ui.RightOrgListView;

public class HomeMapDetailFunctionView$$ViewInjector {
    /**
     * Each lookup passes a description that names the field or method, and ButterKnife puts it in
     * the exception raised when the id is missing from source. A layout that lacks any of these
     * ids therefore fails here, not later through a null field. Each cast throws
     * ClassCastException if the layout declares a different view class for that id.
     */
    public static void inject(final ButterKnife.Finder finder, final HomeMapDetailFunctionView target, Object source) {
        View view1 = finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
        target.mCommonHeaderView = (CommonHeaderView) view1;
        View view2 = finder.findRequiredView(source, R.id.home_map_no_manager, "field 'mNoManagerLayout'");
        target.mNoManagerLayout = (TextView) view2;
        // This id is both a field and a click target, so the same view is stored and given a
        // listener.
        View view3 = finder.findRequiredView(source, R.id.home_car_info_layout, "field 'mCarInfoLayout' and method 'click'");
        target.mCarInfoLayout = (LinearLayout) view3;
        view3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        // Listeners capture target, which is why it is final; each click runs the
                        // method on the instance that was injected.
                        target.click();
                    }
                });
        target.mCarIcon = (ImageView) finder.findRequiredView(source, R.id.home_car_icon, "field 'mCarIcon'");
        View view5 = finder.findRequiredView(source, R.id.car_license, "field 'mCarLicense'");
        target.mCarLicense = (TextView) view5;
        View view6 = finder.findRequiredView(source, R.id.car_task, "field 'mCarTask'");
        target.mCarTask = (TextView) view6;
        View view7 = finder.findRequiredView(source, R.id.car_acc, "field 'mCarAcc'");
        target.mCarAcc = (TextView) view7;
        View view8 = finder.findRequiredView(source, R.id.car_type, "field 'mCarType'");
        target.mCarType = (TextView) view8;
        View view9 = finder.findRequiredView(source, R.id.car_position, "field 'mCarPosition'");
        target.mCarPosition = (TextView) view9;
        View view10 = finder.findRequiredView(source, R.id.car_time, "field 'mCarTime'");
        target.mCarTime = (TextView) view10;
        View view11 = finder.findRequiredView(source, R.id.mile, "field 'mMileText'");
        target.mMileText = (TextView) view11;
        View view12 = finder.findRequiredView(source, R.id.total, "field 'mTotalText'");
        target.mTotalText = (TextView) view12;
        View view13 = finder.findRequiredView(source, R.id.driving, "field 'mDrivingText'");
        target.mDrivingText = (TextView) view13;
        View view14 = finder.findRequiredView(source, R.id.road_condition_cb, "field 'mMapTrafficBtn'");
        target.mMapTrafficBtn = (MapTrafficSwitchButton) view14;
        // The organize button is likewise both stored and clickable; its listener calls organize.
        View view15 = finder.findRequiredView(source, R.id.organize, "field 'mOrganizeBtn' and method 'organize'");
        target.mOrganizeBtn = (ImageButton) view15;
        view15.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.organize();
                    }
                });
        target.mCarListView = (RightCarListView) finder.findRequiredView(source, R.id.right_car_list, "field 'mCarListView'");
        View view17 = finder.findRequiredView(source, R.id.right_org_list, "field 'mOrgListView'");
        target.mOrgListView = (RightOrgListView) view17;
        // From here on the ids are bound only to methods and have no field, so reset has nothing
        // of theirs to clear.
        View view18 = finder.findRequiredView(source, R.id.overview, "method 'overview'");
        view18.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.overview();
                    }
                }       );
        View view19 = finder.findRequiredView(source, R.id.car_follow, "method 'follow'");
        view19.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.follow();
                    }
                }       );
        View view20 = finder.findRequiredView(source, R.id.car_trace, "method 'trace'");
        view20.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.trace();
                    }
                }       );
        View view21 = finder.findRequiredView(source, R.id.car_report, "method 'report'");
        view21.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.report();
                    }
                }       );
    }

    /**
     * Nulls every injected field. The four method-only views and all click listeners set in inject
     * are left in place, and those listeners still reference target.
     */
    public static void reset(HomeMapDetailFunctionView target) {
        target.mCommonHeaderView = null;
        target.mNoManagerLayout = null;
        target.mCarInfoLayout = null;
        target.mCarIcon = null;
        target.mCarLicense = null;
        target.mCarTask = null;
        target.mCarAcc = null;
        target.mCarType = null;
        target.mCarPosition = null;
        target.mCarTime = null;
        target.mMileText = null;
        target.mTotalText = null;
        target.mDrivingText = null;
        target.mMapTrafficBtn = null;
        target.mOrganizeBtn = null;
        target.mCarListView = null;
        target.mOrgListView = null;
    }
}
