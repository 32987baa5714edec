/*
 * Binds the new-phone screen's clear button and mobile-number field to its fields and wires two
 * clicks: the clear button to onCleanClick and the bind button to onConfirmBtn. reset nulls the
 * two view fields. The bind button is never stored, so it needs no clearing.
 */
package com.cyrotia.fleet.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class UptPhoneNewPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UptPhoneNewPhoneActivity target, Object source) {
    View view;
    // A single required lookup supplies both the field and the view that gets the click listener.
    view = finder.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanClick'");
    target.mCleanBtn = (ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onCleanClick();
      }
    });
    target.mMobilNum = (EditText) finder.findRequiredView(source, R.id.input_mobile_no_et, "field 'mMobilNum'");
    finder.findRequiredView(source, R.id.update_mobileNo_bind_btn, "method 'onConfirmBtn'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onConfirmBtn();
        }
      }
    );
  }

  public static void reset(UptPhoneNewPhoneActivity target) {
    target.mCleanBtn = null;
    target.mMobilNum = null;
  }
}
