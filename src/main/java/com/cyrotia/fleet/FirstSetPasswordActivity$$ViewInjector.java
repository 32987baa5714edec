/*
 * Binds the two password fields and the done button of FirstSetPasswordActivity; findRequiredView
 * fails if any id is missing. reset clears only the two fields, and the click listener stays on
 * the view.
 */
package com.cyrotia.fleet;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class FirstSetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FirstSetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPas'");
    target.mLoginPas = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password_confirm, "field 'mLoginPasConfirm'");
    target.mLoginPasConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.done_btn, "method 'done'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.done();
        }
      });
  }

  public static void reset(FirstSetPasswordActivity target) {
    target.mLoginPas = null;
    target.mLoginPasConfirm = null;
  }
}
