/*
 * Binds PushSettingActivity's views and click handlers. inject looks up each view by id in source
 * through the finder, stores it in the matching activity field and attaches a listener that
 * forwards to the activity's handler; reset only clears the fields. Voice and vibration use
 * checked-change listeners, which fire on every change, including setChecked calls from code.
 * Do-not-disturb, new-message and the car row use click listeners, which fire only on user taps.
 */
package com.cyrotia.fleet.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class PushSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PushSettingActivity target, Object source) {
    View view;
    // The description string names the field and method so that the lookup error says which
    // binding failed when the id is missing.
    view = finder.findRequiredView(source, R.id.voice_tip, "field 'mVoiceSwitchBtn' and method 'voiceBtnClick'");
    target.mVoiceSwitchBtn = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.voiceBtnClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.do_not_disturb_layout, "field 'mDoNotDisturbLayout'");
    target.mDoNotDisturbLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.do_not_disturb, "field 'mDoNotDisturbBtn' and method 'updateSwitchWarnFlag'");
    target.mDoNotDisturbBtn = (CheckBox) view;
    // A click listener rather than a checked-change listener: the box has already toggled when
    // onClick runs, so updateSwitchWarnFlag reads the new state, and its setChecked rollback does
    // not send another request.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.updateSwitchWarnFlag();
        }
      });
    view = finder.findRequiredView(source, R.id.shock_tip, "field 'mShockSwitchBtn' and method 'shockBtnClick'");
    target.mShockSwitchBtn = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.shockBtnClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_news, "field 'mNewSwitchBtn' and method 'newBtnClick'");
    // An ImageView, not a checkbox; the activity keeps its on/off state in the view tag.
    target.mNewSwitchBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.newBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.receiver_message_car, "field 'mMessageCarText' and method 'receiverCar'");
    target.mMessageCarText = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.receiverCar();
        }
      });
    // Bound only for its handler; the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.car_message_manager_layout, "method 'carMessageSetting'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.carMessageSetting();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  public static void reset(PushSettingActivity target) {
    target.mVoiceSwitchBtn = null;
    target.mDoNotDisturbLayout = null;
    target.mDoNotDisturbBtn = null;
    target.mShockSwitchBtn = null;
    target.mNewSwitchBtn = null;
    target.mMessageCarText = null;
  }
}
