/*
 * Binds the four tab views of OfflineMapActivity: inject looks each one up by id in the given
 * source and fails, naming the field, when a required view is absent, while reset clears all four.
 */
package com.cyrotia.fleet.offlinemap;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class OfflineMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.offlinemap.OfflineMapActivity target, Object source) {
    target.mDownloadText = (TextView) finder.findRequiredView(source, R.id.download_list_text, "field 'mDownloadText'");
    target.mLeftImg = (ImageView) finder.findRequiredView(source, R.id.downloaded_img, "field 'mLeftImg'");
    target.mDownloadedText = (TextView) finder.findRequiredView(source, R.id.downloaded_list_text, "field 'mDownloadedText'");
    target.mRightImg = (ImageView) finder.findRequiredView(source, R.id.download_img, "field 'mRightImg'");
  }

  /**
   * Nulls every injected field so the activity stops holding references to its views.
   */
  public static void reset(com.cyrotia.fleet.offlinemap.OfflineMapActivity target) {
    target.mDownloadText = null;
    target.mLeftImg = null;
    target.mDownloadedText = null;
    target.mRightImg = null;
  }
}
