/*
 * Binds the model chooser's layout, data container and expandable list by id onto the activity,
 * casting each to its field's type. reset sets all three fields to null so the views are no longer
 * held.
 */
package com.cyrotia.fleet.car.cartype;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class ChooseCarTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCarTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mExpandableListView'");
    // The data_list id must resolve to an ExpandableListView in this layout.
    target.mExpandableListView = (android.widget.ExpandableListView) view;
  }

  public static void reset(ChooseCarTypeActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mExpandableListView = null;
  }
}
