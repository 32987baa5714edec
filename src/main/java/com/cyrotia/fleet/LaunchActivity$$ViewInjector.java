/*
 * Binds the launch image, countdown text and web view of LaunchActivity to its fields, and makes
 * the jump view call navToHome. findRequiredView fails if an id is missing from the layout. reset
 * nulls the three fields but leaves the click listener in place.
 */
package com.cyrotia.fleet;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LaunchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LaunchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.launch_img, "field 'mLaunchImg'");
    target.mLaunchImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.count_down, "field 'mCountdownTxv'");
    target.mCountdownTxv = (TextView) view;
    view = finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
    target.mWebView = (WebView) view;
    // The skip control goes straight to navToHome, which itself ignores the tap while
    // mClickWebJump is set.
    view = finder.findRequiredView(source, R.id.jump, "method 'navToHome'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.navToHome();
        }
      });
  }

  public static void reset(LaunchActivity target) {
    target.mLaunchImg = null;
    target.mCountdownTxv = null;
    target.mWebView = null;
  }
}
