/*
 * Connects AccountSettingActivity to its layout: inject looks up the change-phone and
 * change-password views in source, stores the first in mChangePhone and routes clicks on each to
 * changePhone and changePsw; reset clears the stored field.
 */
package com.cyrotia.fleet.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class AccountSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.user.AccountSettingActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, using the quoted text to name what needed it.
    view = finder.findRequiredView(source, R.id.change_phone, "field 'mChangePhone' and method 'changePhone'");
    target.mChangePhone = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.changePhone();
        }
      });
    view = finder.findRequiredView(source, R.id.change_psw, "method 'changePsw'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.changePsw();
        }
      });
  }

  public static void reset(com.cyrotia.fleet.user.AccountSettingActivity target) {
    target.mChangePhone = null;
  }
}
