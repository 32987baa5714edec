/*
 * Wires CommonItemEditActivity's three annotated views: inject looks each up by id from the
 * source, casts it into the target's field and attaches click listeners that call onCleanText and
 * doSave; reset nulls the fields again.
 */
package com.cyrotia.fleet.comm;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class CommonItemEditActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final CommonItemEditActivity target, Object source) {
    android.view.View view;
    // The quoted text names the field and method for ButterKnife's error when the required view is
    // absent.
    view = finder.findRequiredView(source, R.id.common_item_input, "field 'mCommonItemInput'");
    target.mCommonItemInput = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = (android.widget.ImageButton) view;
    // Each listener calls the target method directly, so those methods must stay visible to this
    // class in the same package.
    view.setOnClickListener(new android.view.View.OnClickListener() {

      public void onClick(android.view.View view) {
        target.onCleanText();
      }

    });
    view = finder.findRequiredView(source, R.id.header_right_title, "field 'mRightTxt' and method 'doSave'");
    target.mRightTxt = (android.widget.TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {

      public void onClick(android.view.View view) {
        target.doSave();
      }

    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  public static void reset(CommonItemEditActivity target) {
    target.mCommonItemInput = null;
    target.mCleanBtn = null;
    target.mRightTxt = null;
  }

}
