/*
 * Binds the login screen's views by looking each one up in the source through the finder. Three
 * views are stored in the target's fields, and click or checked-change listeners are attached that
 * forward to the target's methods. inject must run before those fields are read. reset only nulls
 * the three fields and leaves the listeners on the views.
 */
package com.cyrotia.fleet;

import android.view.View;

import butterknife.ButterKnife;

public class LoginByPasActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it and call back into the same
   * activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.LoginByPasActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_account_edit, "field 'mAccountEdit'");
    target.mAccountEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPswEdit'");
    target.mPswEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131493077, "field 'envTxv' and method 'changeEnvClick'");
    target.envTxv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.changeEnvClick();
        }
      });
    // The found view is cast to CompoundButton, so a view of any other type under this id makes
    // the cast fail.
    view = finder.findRequiredView(source, 2131492931, "method 'confirmVisibleClick'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.confirmVisibleClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131493076, "method 'login'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }

  /**
   * Only the stored fields are cleared; the listeners stay attached to their views.
   */
  public static void reset(com.cyrotia.fleet.LoginByPasActivity target) {
    target.mAccountEdit = null;
    target.mPswEdit = null;
    target.envTxv = null;
  }
}
