/*
 * Fills a TravelListAdapter.TrackHolder from one inflated row view by resource id. reset sets the
 * same ten fields back to null.
 */
package com.cyrotia.fleet.car.trace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class TravelListAdapter$TrackHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is absent, so the
   * travel_list_item layout the adapter inflates must contain every id looked up here.
   */
  public static void inject(ButterKnife.Finder finder, final TravelListAdapter.TrackHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_layout, "field 'mDateLayout'");
    target.mDateLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time_day_tv, "field 'mDayTv'");
    target.mDayTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.short_line, "field 'mShortLine'");
    // The short divider is kept as a plain View with no cast, so any widget type in the layout is
    // accepted for it.
    target.mShortLine = view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'");
    target.mBeginPlaceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_place_tv, "field 'mEndPlaceTv'");
    target.mEndPlaceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_mile, "field 'mMileTv'");
    target.mMileTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_time, "field 'mDrivingTimeTv'");
    target.mDrivingTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_speed, "field 'mSpeedTv'");
    target.mSpeedTv = (TextView) view;
  }

  /**
   * Nulling only drops the holder's references to the row's views; nothing here removes them from
   * the layout.
   */
  public static void reset(TravelListAdapter.TrackHolder target) {
    target.mDateLayout = null;
    target.mDayTv = null;
    target.mShortLine = null;
    target.mDataLayout = null;
    target.mTimeTv = null;
    target.mBeginPlaceTv = null;
    target.mEndPlaceTv = null;
    target.mMileTv = null;
    target.mDrivingTimeTv = null;
    target.mSpeedTv = null;
  }
}
