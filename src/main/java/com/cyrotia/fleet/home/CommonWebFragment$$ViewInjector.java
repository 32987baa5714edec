/*
 * Binds the header, web view and loading views of a CommonWebFragment to its fields and connects
 * the header taps to its methods. inject finds each view by id in source, casts it to the field
 * type and adds click listeners where a method is named. reset clears every field it set.
 */
package com.cyrotia.fleet.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

public class CommonWebFragment$$ViewInjector {
    /**
     * target is final so the click listeners created here can call back into the fragment.
     */
    public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.home.CommonWebFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
        target.mCommonHeaderView = (CommonHeaderView) view;
        view = finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
        target.mHeaderCenterTitle = (TextView) view;
        // The left header label is bound and also forwards taps to back(), even though the
        // fragment hides it after binding.
        view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeaderLeftTitle' and method 'back'");
        target.mHeaderLeftTitle = (TextView) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View p0
            ) {
              target.back();
            }
          });
        view = finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
        target.mMainLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
        target.mWebView = (WebView) view;
        view = finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
        target.mLoadingBg = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
        target.mProgressBar = (ImageView) view;
        // The right icon and the right text each have their own handler, and both lead into the
        // same right-item logic in the fragment.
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
    }

    /**
     * Drops the view references only; the listeners remain on the views.
     */
    public static void reset(com.cyrotia.fleet.home.CommonWebFragment target) {
        target.mCommonHeaderView = null;
        target.mHeaderCenterTitle = null;
        target.mHeaderLeftTitle = null;
        target.mMainLayout = null;
        target.mWebView = null;
        target.mLoadingBg = null;
        target.mProgressBar = null;
        target.mHeaderRightIcon = null;
        target.mHeaderRightText = null;
    }
}
