/*
 * Binds the password-change screen's views to its fields and sends widget events to its methods
 * through ButterKnife's finder. Each lookup is required, so inject must run after the layout is
 * set. reset clears the three view fields, but the listeners stay on the views.
 */
package com.cyrotia.fleet.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class UpdatePswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdatePswActivity target, Object source) {
    View view;
    target.mPhoneNum = (TextView) finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
    // 确认密码
    target.mConfirmPwd = (EditText) finder.findRequiredView(source, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd'");
    // 确认修改
    view = finder.findRequiredView(source, R.id.update_password_submit, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onSubmitClick();
      }
    });
    ((CompoundButton) finder.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'")).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.confirmVisibleClick(p0, p1);
        }
      }
    );
  }

  public static void reset(UpdatePswActivity target) {
    target.mPhoneNum = null;
    target.mConfirmPwd = null;
    target.mSubmitBtn = null;
  }
}
