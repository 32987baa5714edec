/*
 * Binds five views of the car-switching screen by id to the target's fields and casts each to the
 * field's type. A missing id makes findRequiredView throw, and a view of a different type fails
 * the cast.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.SearchView;

public class ChangeCarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChangeCarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = (SearchView) view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mDataList'");
    target.mDataList = (ListView) view;
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'mSearchList'");
    target.mSearchList = (ListView) view;
  }

  /**
   * Sets the same five fields back to null so the screen no longer refers to its views.
   */
  public static void reset(ChangeCarActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mSearchView = null;
    target.mDataList = null;
    target.mSearchList = null;
  }
}
