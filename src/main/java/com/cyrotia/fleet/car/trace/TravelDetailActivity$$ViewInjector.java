/*
 * Binds the trip detail screen's views to the activity's package-visible fields by looking up each
 * id in the given source and casting it to its widget type. It also attaches two click listeners
 * that forward to the activity's clickDriveAction and click methods. inject must run after the
 * content view is set, because findRequiredView throws when an id is absent. reset nulls the same
 * ten view fields so the activity stops referencing them.
 */
package com.cyrotia.fleet.car.trace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class TravelDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.car.trace.TravelDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'mDateTv'");
    target.mDateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'");
    target.mBeginPlaceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_place_tv, "field 'mEndPlaceTv'");
    target.mEndPlaceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_mile_tv, "field 'mTrackMileTv'");
    target.mTrackMileTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_time_tv, "field 'mTrackTimeTv'");
    target.mTrackTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.average_speed_tv, "field 'mAveSpeed'");
    target.mAveSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_oil_tv, "field 'mTrackOilTv'");
    target.mTrackOilTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.max_speed_tv, "field 'mMaxSpeed'");
    target.mMaxSpeed = (TextView) view;
    // This view is both stored as mEventIcon and given a listener. The description string is used
    // only in the error message when the id cannot be found.
    view = finder.findRequiredView(source, R.id.drive_action_btn, "field 'mEventIcon' and method 'clickDriveAction'");
    target.mEventIcon = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickDriveAction();
        }
      });
      // This layout gets only a listener and no field, so reset has nothing to clear for it.
      view = finder.findRequiredView(source, R.id.item_main_layout, "method 'click'");
      view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click();
        }
      });
      }
  /**
   * Drops only the field references and leaves both click listeners attached to their views.
   */
  public static void reset(com.cyrotia.fleet.car.trace.TravelDetailActivity target) {
    target.mDateTv = null;
    target.mTimeTv = null;
    target.mBeginPlaceTv = null;
    target.mEndPlaceTv = null;
    target.mTrackMileTv = null;
    target.mTrackTimeTv = null;
    target.mAveSpeed = null;
    target.mTrackOilTv = null;
    target.mMaxSpeed = null;
    target.mEventIcon = null;
  }
}
