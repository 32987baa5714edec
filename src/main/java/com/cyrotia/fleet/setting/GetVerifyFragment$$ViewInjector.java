/*
 * Binds GetVerifyFragment's views. inject looks up three required views in the inflated source,
 * casts them into the fragment's fields and sends button clicks to setGetVerifyCodeBtn. reset
 * nulls those fields again. inject has to run after the layout exists, which the fragment ensures
 * by calling ButterKnife.inject right after inflating.
 */
package com.cyrotia.fleet.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class GetVerifyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.setting.GetVerifyFragment target, Object source) {
    View view;
    // The description string names the field and method for the error ButterKnife raises when the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.verify_code_edit, "field 'mVerifyCode'");
    target.mVerifyCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'setGetVerifyCodeBtn'");
    target.mGetVerifyCodeBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setGetVerifyCodeBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the button
   * view.
   */
  public static void reset(com.cyrotia.fleet.setting.GetVerifyFragment target) {
    target.mVerifyCode = null;
    target.mGetVerifyCodeBtn = null;
    target.mTimeTv = null;
  }
}
