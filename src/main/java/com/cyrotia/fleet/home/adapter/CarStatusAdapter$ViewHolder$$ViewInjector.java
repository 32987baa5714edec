/*
 * Binds the fifteen views of a CarStatusAdapter.ViewHolder from an inflated car-status row and
 * clears them again. inject looks up each view by resource id in source and casts it to the
 * field's declared type. reset sets the same fields back to null, so the holder no longer keeps
 * references to the row's views.
 */
package com.cyrotia.fleet.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class CarStatusAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source, so a layout missing any of these ids stops binding instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final CarStatusAdapter.ViewHolder target, Object source) {
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.car_license = (TextView) finder.findRequiredView(source, R.id.car_license, "field 'car_license'");
    target.car_acc = (TextView) finder.findRequiredView(source, R.id.car_acc, "field 'car_acc'");
    target.health = (TextView) finder.findRequiredView(source, R.id.health, "field 'health'");
    target.car_age = (TextView) finder.findRequiredView(source, R.id.car_age, "field 'car_age'");
    target.car_type = (TextView) finder.findRequiredView(source, R.id.car_type, "field 'car_type'");
    target.dian_ya = (TextView) finder.findRequiredView(source, R.id.dian_ya, "field 'dian_ya'");
    target.dian_ya_des = (TextView) finder.findRequiredView(source, R.id.dian_ya_des, "field 'dian_ya_des'");
    target.gu_zhang = (TextView) finder.findRequiredView(source, R.id.gu_zhang, "field 'gu_zhang'");
    target.bao_yang = (TextView) finder.findRequiredView(source, R.id.bao_yang, "field 'bao_yang'");
    target.nian_jian = (TextView) finder.findRequiredView(source, R.id.nian_jian, "field 'nian_jian'");
    target.che_xian = (TextView) finder.findRequiredView(source, R.id.che_xian, "field 'che_xian'");
    target.shu_shi_du = (TextView) finder.findRequiredView(source, R.id.shu_shi_du, "field 'shu_shi_du'");
    target.start_icon = (ImageView) finder.findRequiredView(source, R.id.start_icon, "field 'start_icon'");
    // item is kept as a plain View because it only receives the row's click listener.
    target.item = finder.findRequiredView(source, R.id.car_status_item, "field 'item'");
  }

  /**
   * Clears exactly the fields inject assigned, in the same order.
   */
  public static void reset(CarStatusAdapter.ViewHolder target) {
    target.icon = null;
    target.car_license = null;
    target.car_acc = null;
    target.health = null;
    target.car_age = null;
    target.car_type = null;
    target.dian_ya = null;
    target.dian_ya_des = null;
    target.gu_zhang = null;
    target.bao_yang = null;
    target.nian_jian = null;
    target.che_xian = null;
    target.shu_shi_du = null;
    target.start_icon = null;
    target.item = null;
  }
}
