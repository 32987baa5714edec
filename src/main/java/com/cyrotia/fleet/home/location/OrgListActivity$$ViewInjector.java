/*
 * Binds the views of OrgListActivity's layout to its fields for ButterKnife. inject looks up each
 * id in the source and casts it to the field's type. reset sets the same fields back to null, so
 * the activity stops holding its views.
 */
package com.cyrotia.fleet.home.location;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.SearchView;

public class OrgListActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here, and the error
   * names the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final OrgListActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (RelativeLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mSearchView = (SearchView) finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchList = (ListView) finder.findRequiredView(source, R.id.search_result_list, "field 'mSearchList'");
    target.listview = (ListView) finder.findRequiredView(source, R.id.data_list, "field 'listview'");
  }

  public static void reset(OrgListActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mSearchView = null;
    target.mSearchList = null;
    target.listview = null;
  }
}
