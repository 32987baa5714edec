/*
 * Binds the plate screen's province text, icon checkbox, plate text field and no-plate checkbox by
 * id. It also attaches click listeners that call the target's handlers for the no-plate checkbox,
 * the plate layout and the header's right title. Each lookup throws if its id is missing from the
 * layout.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class EditCarPlateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditCarPlateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plate_tv, "field 'plateProvinceTv'");
    target.plateProvinceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.plate_icon, "field 'mPlateIcon'");
    target.mPlateIcon = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'");
    target.mEditCarPlateText = (EditText) view;
    // The no-plate checkbox is both a field and a click source. A CheckBox toggles before its
    // click listener runs, so setNoPlate reads the new checked state.
    view = finder.findRequiredView(source, R.id.no_plate_check, "field 'mNoPlate' and method 'setNoPlate'");
    target.mNoPlate = (CheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setNoPlate();
        }
      });
    view = finder.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showPlatePanel();
        }
      });
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'done'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.done();
        }
      });
  }

  /**
   * Clears only the four fields; the listeners on the views stay attached.
   */
  public static void reset(EditCarPlateActivity target) {
    target.plateProvinceTv = null;
    target.mPlateIcon = null;
    target.mEditCarPlateText = null;
    target.mNoPlate = null;
  }
}
