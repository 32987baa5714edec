/*
 * Binds the four views UserListActivity needs from its layout. inject looks each one up by id
 * through the finder as a required view and casts it to the field's type. reset sets the same four
 * fields back to null, so the activity holds no view references after unbinding.
 */
package com.cyrotia.fleet.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.SearchView;

public class UserListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = (SearchView) view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(UserListActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
  }
}
