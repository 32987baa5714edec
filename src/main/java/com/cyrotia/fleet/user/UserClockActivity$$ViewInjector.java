/*
 * Binds the views of UserClockActivity's layout to its fields and wires the clock button's click
 * listener. inject is called with the finder and source that hold the inflated layout, and reset
 * clears every bound field again. Each lookup passes a description naming the field, and the click
 * binding also names the method, so a missing view is reported by the name the activity uses.
 */
package com.cyrotia.fleet.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarView;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.ClockDetailView;

public class UserClockActivity$$ViewInjector {
    /**
     * Each view is looked up by id in source and cast to its field's type; fields declared as
     * plain View need no cast. A required view is one that must be present, so a layout without
     * any of these ids fails here rather than leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.user.UserClockActivity target, Object source) {
        View view;
        target.mLeftIcon = finder.findRequiredView(source, R.id.left_icon, "field 'mLeftIcon'");
        target.mRightIcon = finder.findRequiredView(source, R.id.right_icon, "field 'mRightIcon'");
        target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
        target.mUserIcon = (ImageView) finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
        target.mUserName = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mDateText = (TextView) finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
        target.mDownArrow = finder.findRequiredView(source, R.id.down_arrow, "field 'mDownArrow'");
        target.mClockLayout = finder.findRequiredView(source, R.id.clock_layout, "field 'mClockLayout'");
        target.mSatisLayout = finder.findRequiredView(source, R.id.statistics_layout, "field 'mSatisLayout'");
        // The clock button is bound once and used twice, as the mClockClick field and as the click
        // target, which is why it goes through the shared local view.
        view = finder.findRequiredView(source, R.id.clock_click, "field 'mClockClick' and method 'clockClick'");
        target.mClockClick = view;
        // The anonymous listener captures the final target and forwards every tap to
        // target.clockClick().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clockClick();
            }
        });
        target.mCurrentTime = (TextView) finder.findRequiredView(source, R.id.current_time, "field 'mCurrentTime'");
        target.mClockClickText = (TextView) finder.findRequiredView(source, R.id.clock_click_text, "field 'mClockClickText'");
        target.mCalendarView = (CalendarView) finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mOnClockDetail = (ClockDetailView) finder.findRequiredView(source, R.id.on_duty_clock_view, "field 'mOnClockDetail'");
        target.mOffClockDetail = (ClockDetailView) finder.findRequiredView(source, R.id.off_duty_clock_view, "field 'mOffClockDetail'");
        target.mNoDetailText = finder.findRequiredView(source, R.id.no_detail, "field 'mNoDetailText'");
        target.mCalenderOnClockDetail = (ClockDetailView) finder.findRequiredView(source, R.id.calender_on_duty_clock_view, "field 'mCalenderOnClockDetail'");
        target.mCalenderOffClockDetail = (ClockDetailView) finder.findRequiredView(source, R.id.calender_off_duty_clock_view, "field 'mCalenderOffClockDetail'");
    }

    /**
     * Sets each field that inject filled back to null. The listener on the clock button stays
     * attached to that view.
     */
    public static void reset(com.cyrotia.fleet.user.UserClockActivity target) {
        target.mLeftIcon = null;
        target.mRightIcon = null;
        target.mRadioGroup = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mDateText = null;
        target.mDownArrow = null;
        target.mClockLayout = null;
        target.mSatisLayout = null;
        target.mClockClick = null;
        target.mCurrentTime = null;
        target.mClockClickText = null;
        target.mCalendarView = null;
        target.mOnClockDetail = null;
        target.mOffClockDetail = null;
        target.mNoDetailText = null;
        target.mCalenderOnClockDetail = null;
        target.mCalenderOffClockDetail = null;
    }
}
