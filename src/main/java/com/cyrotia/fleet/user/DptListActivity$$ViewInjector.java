/*
 * Binds DptListActivity's views: inject stores the main layout, data layout, search view and list
 * from source into the four fields, and reset sets all four back to null.
 */
package com.cyrotia.fleet.user;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.SearchView;

public class DptListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.user.DptListActivity target, Object source) {
    // findRequiredView fails when an id is missing from the layout, and each cast must match the
    // view type declared there.
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (RelativeLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mSearchView = (SearchView) finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.data_list, "field 'mRecyclerView'");
  }

  public static void reset(com.cyrotia.fleet.user.DptListActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
  }
}
