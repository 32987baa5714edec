/*
 * Binds the fragment's two text fields to the views found under source; findRequiredView fails
 * when either id is absent. reset sets both fields back to null so the fragment no longer holds
 * the views.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class GetDeviceCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GetDeviceCodeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_device_id, "field 'mCarDeviceID'");
    target.mCarDeviceID = (EditText) view;
    view = finder.findRequiredView(source, R.id.car_device_sn, "field 'mCarDeviceSN'");
    target.mCarDeviceSN = (EditText) view;
  }

  public static void reset(GetDeviceCodeFragment target) {
    target.mCarDeviceID = null;
    target.mCarDeviceSN = null;
  }
}
