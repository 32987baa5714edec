/*
 * ButterKnife binding for OfflineAllListFragment: inject finds the required province_download_list
 * view in the source and stores it, and reset clears the field again.
 */
package com.cyrotia.fleet.offlinemap;

import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class OfflineAllListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OfflineAllListFragment target, Object source) {
    target.mAllOfflineMapList = (ExpandableListView) finder.findRequiredView(source, R.id.province_download_list, "field 'mAllOfflineMapList'");
  }

  public static void reset(OfflineAllListFragment target) {
    target.mAllOfflineMapList = null;
  }
}
