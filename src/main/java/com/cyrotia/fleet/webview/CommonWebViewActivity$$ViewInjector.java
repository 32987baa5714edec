/*
 * Binds CommonWebViewActivity's view fields to views found by id in source, and wires the clicks
 * of four header views to the activity's handler methods; reset clears those fields again. Each
 * lookup goes through the Finder's findRequiredView with a description naming the field and method
 * being bound. Each result is cast to the field's declared type, so a view of another class fails
 * with ClassCastException. inject must run after the layout is set so that the ids resolve.
 */
package com.cyrotia.fleet.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

public class CommonWebViewActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners capture it; each listener ignores the
   * clicked view and just calls the matching activity method.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.webview.CommonWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
    target.mLoadingBg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloceClick'");
    target.mHeaderLeftSubTitle = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.headCloceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightIcon' and method 'rightIcon'");
    target.mHeaderRightIcon = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.rightIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightText' and method 'rightTitle'");
    target.mHeaderRightText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.rightTitle();
        }
      });
    view = finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
    target.mHeaderCenterTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
    target.mCommonHeaderView = (CommonHeaderView) view;
    // header_left_title has a click handler but no field, so it is looked up only to attach the
    // listener and is absent from reset.
    view = finder.findRequiredView(source, R.id.header_left_title, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls only the fields; the listeners set by inject stay on the views.
   */
  public static void reset(com.cyrotia.fleet.webview.CommonWebViewActivity target) {
    target.mMainLayout = null;
    target.mWebView = null;
    target.mLoadingBg = null;
    target.mProgressBar = null;
    target.mHeaderLeftSubTitle = null;
    target.mHeaderRightIcon = null;
    target.mHeaderRightText = null;
    target.mHeaderCenterTitle = null;
    target.mCommonHeaderView = null;
  }
}
