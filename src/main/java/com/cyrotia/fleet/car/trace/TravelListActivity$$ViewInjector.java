/*
 * Copies views from a layout source into the fields of a TravelListActivity and makes the header's
 * right title call changeCar. reset clears those fields again.
 */
package com.cyrotia.fleet.car.trace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyrotia.fleet.R;

public class TravelListActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops injection with the quoted
   * field or method description. Each cast must match the widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final TravelListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.left_light, "field 'mLeftLight'");
    target.mLeftLight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.right_light, "field 'mRightLight'");
    target.mRightLight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.month_mile, "field 'mMonthMile'");
    target.mMonthMile = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_hour, "field 'mMonthHour'");
    target.mMonthHour = (TextView) view;
    view = finder.findRequiredView(source, R.id.travel_list, "field 'mTravelList'");
    target.mTravelList = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'changeCar'");
    // The listener captures target, so a click always calls changeCar on the activity passed in
    // here.
    view.setOnClickListener(
      new View.OnClickListener() {  @Override
    public void onClick(View v) {
      target.changeCar();
    }});
  }

  /**
   * Only the seven view fields are nulled; the click listener set on the header title stays
   * attached.
   */
  public static void reset(TravelListActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mLeftLight = null;
    target.mRightLight = null;
    target.mMonthMile = null;
    target.mMonthHour = null;
    target.mTravelList = null;
  }
}
