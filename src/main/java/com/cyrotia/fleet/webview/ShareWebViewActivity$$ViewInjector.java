/*
 * Binds ShareWebViewActivity's view fields to views found by resource id in the given source, and
 * clears them again. inject looks up each required view, casts it to the field's type and stores
 * it. The close text also gets a click listener that calls headCloceClick. reset nulls every bound
 * field, so the activity stops holding the views.
 */
package com.cyrotia.fleet.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class ShareWebViewActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.webview.ShareWebViewActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
    target.mMainLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
    target.mLoadingBg = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.header_left_sub_title, "field 'closeTxv' and method 'headCloceClick'");
    target.closeTxv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.headCloceClick();
        }
      });
  }

  public static void reset(com.cyrotia.fleet.webview.ShareWebViewActivity target) {
    target.mMainLayout = null;
    target.mWebView = null;
    target.mLoadingBg = null;
    target.mProgressBar = null;
    target.closeTxv = null;
  }
}
