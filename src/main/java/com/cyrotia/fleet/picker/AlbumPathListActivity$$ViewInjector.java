/*
 * Binds AlbumPathListActivity's folder list RecyclerView. inject looks the view up by id and fails
 * when it is missing, and reset clears the field so the view is no longer held.
 */
package com.cyrotia.fleet.picker;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class AlbumPathListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.picker.AlbumPathListActivity target, Object source) {
    View view;
    // Lookup view for mRecyclerView
    view = finder.findRequiredView(source, R.id.album_path_list, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.cyrotia.fleet.picker.AlbumPathListActivity target) {
    target.mRecyclerView = null;
  }
}
