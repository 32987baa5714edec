/*
 * Binds the views of NewAddCarMoreInfoActivity to its fields and wires their click handlers.
 * inject looks up each view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. For eleven of those views it also installs a click listener
 * that calls the matching no-argument method on the same target. reset sets all twenty-four fields
 * back to null. Because every lookup is required, inject must run after the target's layout has
 * been set.
 */
package com.cyrotia.fleet.car;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class NewAddCarMoreInfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws when the id is absent from source, and its description
   * string names the field and method so the error points at the binding. The cast that follows
   * throws ClassCastException if the layout declares a different view type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.car.NewAddCarMoreInfoActivity target, Object source) {
    target.mScrollView = (com.cyrotia.fleet.widget.SmartScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.photoCarHead = (com.cyrotia.fleet.widget.ui.AddPhotoView) finder.findRequiredView(source, R.id.photo_car_head, "field 'photoCarHead'");
    target.photoCarBack = (com.cyrotia.fleet.widget.ui.AddPhotoView) finder.findRequiredView(source, R.id.photo_car_back, "field 'photoCarBack'");
    target.photoCarLeft = (com.cyrotia.fleet.widget.ui.AddPhotoView) finder.findRequiredView(source, R.id.photo_car_left, "field 'photoCarLeft'");
    target.photoCarRight = (com.cyrotia.fleet.widget.ui.AddPhotoView) finder.findRequiredView(source, R.id.photo_car_right, "field 'photoCarRight'");
    // One local is reused for every view that needs both a field and a click listener, so the
    // listener goes onto the same instance that was just stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.add_car_org, "field 'mCarOrg' and method 'org'");
    target.mCarOrg = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    // The anonymous listener captures the final target parameter and ignores the clicked view. A
    // click on this row simply calls target.org(), which is why that handler and its siblings take
    // no parameters; each later clickable row repeats this look up, store, attach pattern.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.org();
        }
      });
    view = finder.findRequiredView(source, R.id.add_car_department, "field 'mCarDpt' and method 'dpt'");
    target.mCarDpt = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.dpt();
        }
      });
    // Rows such as VIN, motor number, price, actual output, number, mileage and insurer get a
    // field only and no listener. The activity reads their values back from the widget's edit
    // text.
    target.mCarVin = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_vin, "field 'mCarVin'");
    target.mCarMotorNo = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_motor_no, "field 'mCarMotorNo'");
    view = finder.findRequiredView(source, R.id.add_car_buy_time, "field 'mCarBuyTime' and method 'buyTime'");
    target.mCarBuyTime = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.buyTime();
        }
      });
    target.mCarBuyPrice = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_buy_price, "field 'mCarBuyPrice'");
    view = finder.findRequiredView(source, R.id.add_car_output_section, "field 'mCarOutputSection' and method 'output'");
    target.mCarOutputSection = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.output();
        }
      });
    target.mCarActualOutput = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_actual_output, "field 'mCarActualOutput'");
    view = finder.findRequiredView(source, R.id.add_car_energy, "field 'mCarEnergy' and method 'energy'");
    target.mCarEnergy = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.energy();
        }
      });
    view = finder.findRequiredView(source, R.id.add_car_body, "field 'mCarBody' and method 'body'");
    target.mCarBody = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.body();
        }
      });
    view = finder.findRequiredView(source, R.id.add_car_seat, "field 'mCarSeat' and method 'seat'");
    target.mCarSeat = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.seat();
        }
      });
    view = finder.findRequiredView(source, R.id.add_car_emission, "field 'mCarEmission' and method 'emission'");
    target.mCarEmission = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.emission();
        }
      });
    target.mCarNumber = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_number, "field 'mCarNumber'");
    // The handler on the activity is named maintianDate, and the description string uses that same
    // spelling, so renaming it on the activity means changing this call as well.
    view = finder.findRequiredView(source, R.id.add_car_last_maintain_date, "field 'mCarLastMaintainDate' and method 'maintianDate'");
    target.mCarLastMaintainDate = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.maintianDate();
        }
      });
    target.mCarLastMaintainMile = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_last_maintain_mile, "field 'mCarLastMaintainMile'");
    view = finder.findRequiredView(source, R.id.add_car_safe_due_date, "field 'mCarSafeDueDate' and method 'dueDate'");
    target.mCarSafeDueDate = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.dueDate();
        }
      });
    target.mCarSafeCompany = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_safe_company, "field 'mCarSafeCompany'");
    view = finder.findRequiredView(source, R.id.add_car_people_info, "field 'mCarPeopleInfo' and method 'peopleInfo'");
    target.mCarPeopleInfo = (com.cyrotia.fleet.widget.ui.FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.peopleInfo();
        }
      });
    // Unlike every other row, the remark is bound as a plain EditText, so the activity reads it
    // with getText() rather than getEditText().
    target.mCarRemark = (android.widget.EditText) finder.findRequiredView(source, R.id.add_car_remark, "field 'mCarRemark'");
  }

  /**
   * Nulls each of the twenty-four fields that inject assigned, so the target stops holding the
   * views. The click listeners set in inject stay on the views themselves, since nothing here
   * removes them.
   */
  public static void reset(com.cyrotia.fleet.car.NewAddCarMoreInfoActivity target) {
    target.mScrollView = null;
    target.photoCarHead = null;
    target.photoCarBack = null;
    target.photoCarLeft = null;
    target.photoCarRight = null;
    target.mCarOrg = null;
    target.mCarDpt = null;
    target.mCarVin = null;
    target.mCarMotorNo = null;
    target.mCarBuyTime = null;
    target.mCarBuyPrice = null;
    target.mCarOutputSection = null;
    target.mCarActualOutput = null;
    target.mCarEnergy = null;
    target.mCarBody = null;
    target.mCarSeat = null;
    target.mCarEmission = null;
    target.mCarNumber = null;
    target.mCarLastMaintainDate = null;
    target.mCarLastMaintainMile = null;
    target.mCarSafeDueDate = null;
    target.mCarSafeCompany = null;
    target.mCarPeopleInfo = null;
    target.mCarRemark = null;
  }
}
