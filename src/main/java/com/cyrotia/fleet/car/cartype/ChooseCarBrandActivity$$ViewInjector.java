/*
 * Binds the brand chooser's five views by id onto the activity's fields and casts each to its
 * declared type. A missing id fails in findRequiredView, and a widget of the wrong type fails at
 * the cast. reset sets all five fields back to null.
 */
package com.cyrotia.fleet.car.cartype;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class ChooseCarBrandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCarBrandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mBrandsList'");
    target.mBrandsList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'");
    // The view is cast to the app's own alphabetic bar widget, so the layout must use that class
    // for this id.
    target.mAlphabeticBar = (com.cyrotia.fleet.widget.QuickAlphabeticBar) view;
    view = finder.findRequiredView(source, R.id.quick_alphabetic_tv, "field 'mQuickTv'");
    target.mQuickTv = (android.widget.TextView) view;
  }

  public static void reset(ChooseCarBrandActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mBrandsList = null;
    target.mAlphabeticBar = null;
    target.mQuickTv = null;
  }
}
