/*
 * Binds SettingActivity's settings rows. inject looks up five required views in the source and
 * gives each a click listener that calls the matching activity method. Only the clear-cache row is
 * also stored in a field, as a FullListHorizontalButton, so reset has just that one reference to
 * null. Any of the five ids missing from the layout makes inject fail.
 */
package com.cyrotia.fleet.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.setting.SettingActivity target, Object source) {
    View view;
    // This row is the only one kept as a field, because the activity later writes the cache size
    // into its hint text.
    view = finder.findRequiredView(source, R.id.setting_clean_temp_data, "field 'mClearCache' and method 'cleanTempData'");
    target.mClearCache = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cleanTempData();
        }
      });
    // Method-only binding: the view gets a listener but no field, so nothing for it appears in
    // reset.
    view = finder.findRequiredView(source, R.id.setting_push, "method 'setPush'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setPush();
        }
      });
    view = finder.findRequiredView(source, R.id.offline_map, "method 'offlineMap'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.offlineMap();
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.about();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_sign_out_btn, "method 'onSignOutBtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSignOutBtn();
        }
      });
  }

  /**
   * Clears the single stored field; the listeners on all five rows stay attached to their views.
   */
  public static void reset(com.cyrotia.fleet.setting.SettingActivity target) {
    target.mClearCache = null;
  }
}
