/*
 * Connects the device-binding screen's two clickable views to its handlers. The next-step button
 * calls submitClick and the header's right title calls rightTextClick; findRequiredView throws if
 * either id is missing from the inflated layout.
 */
package com.cyrotia.fleet.car;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class CarDeviceEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarDeviceEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_car_next_step_btn, "method 'submitClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'rightTextClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.rightTextClick();
        }
      });
  }

  /**
   * Nothing is cleared here because inject assigns no fields of the target; it only attaches
   * listeners.
   */
  public static void reset(CarDeviceEditActivity target) {
  }
}
