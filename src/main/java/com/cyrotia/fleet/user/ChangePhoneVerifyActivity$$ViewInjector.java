/*
 * Connects ChangePhoneVerifyActivity to its layout: inject stores the phone-number row in
 * mPhoneNum and sends clicks on the next button to next, with findRequiredView failing on a
 * missing id; reset clears mPhoneNum.
 */
package com.cyrotia.fleet.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class ChangePhoneVerifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.user.ChangePhoneVerifyActivity target, Object source) {
    target.mPhoneNum = (FullListHorizontalButton) finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
    finder.findRequiredView(source, R.id.next, "method 'next'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.next();
        }
      });
  }

  public static void reset(com.cyrotia.fleet.user.ChangePhoneVerifyActivity target) {
    target.mPhoneNum = null;
  }
}
