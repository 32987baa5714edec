/*
 * Binds the offline map fragment's seven views by id and clears them again. inject looks up each
 * required view in the source and casts it to the type of its matching field on the fragment.
 * reset sets the same seven fields back to null.
 */
package com.cyrotia.fleet.offlinemap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ExpandableListViewNoScroll;
import com.cyrotia.fleet.widget.ListViewNoVScroll;

// Generated code from Butter Knife. Do not modify!
public class OfflineDownloadedFragment$$ViewInjector {
  /**
   * Each lookup passes a description of its field, which names the field if the view is missing
   * from the source. Each cast must match the widget class used for that id in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.offlinemap.OfflineDownloadedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wifi_tip_text, "field 'mWifiTip'");
    target.mWifiTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommend_layout, "field 'mRecommendLayout'");
    target.mRecommendLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.downloading_layout, "field 'mDownloadingLayout'");
    target.mDownloadingLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.downloaded_layout, "field 'mDownloadedLayout'");
    target.mDownloadedLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recommend_map_list, "field 'mRecommendList'");
    target.mRecommendList = (ListViewNoVScroll) view;
    view = finder.findRequiredView(source, R.id.downloading_map_list, "field 'mDownLoadingList'");
    target.mDownLoadingList = (ListViewNoVScroll) view;
    view = finder.findRequiredView(source, R.id.downloaded_map_list, "field 'mDownLoadedList'");
    target.mDownLoadedList = (ExpandableListViewNoScroll) view;
  }

  /**
   * This clears the same seven fields that inject sets, so a field added to one method must also
   * be added to the other.
   */
  public static void reset(com.cyrotia.fleet.offlinemap.OfflineDownloadedFragment target) {
    target.mWifiTip = null;
    target.mRecommendLayout = null;
    target.mDownloadingLayout = null;
    target.mDownloadedLayout = null;
    target.mRecommendList = null;
    target.mDownLoadingList = null;
    target.mDownLoadedList = null;
  }
}
