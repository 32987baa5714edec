/*
 * Binds MyMenuFragment's eight view fields and eight click listeners, which call seven methods,
 * from a source view or activity. Each lookup goes through findRequiredView, so a missing id fails
 * injection with the quoted description rather than leaving a null field. Views bound to both a
 * field and a method get the field set before the listener is attached.
 */
package com.cyrotia.fleet.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.CircularImage;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class MyMenuFragment$$ViewInjector {
  /**
   * Lookups run in the order written, and the first missing view stops the rest from binding.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.home.MyMenuFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (SmartScrollView) view;

    view = finder.findRequiredView(source, R.id.user_avatar_icon, "field 'mUserIcon'");
    target.mUserIcon = (CircularImage) view;

    view = finder.findRequiredView(source, R.id.user_nickname, "field 'mNickName'");
    target.mNickName = (TextView) view;

    view = finder.findRequiredView(source, R.id.user_department, "field 'mDepartName'");
    target.mDepartName = (TextView) view;

    view = finder.findRequiredView(source, R.id.user_company, "field 'mUserCompany'");
    target.mUserCompany = (TextView) view;

    // This view is both stored and clickable; the same local is reused for the listener.
    view = finder.findRequiredView(source, R.id.clean_temp_data, "field 'mClearCache' and method 'cleanTempData'");
    target.mClearCache = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.cleanTempData();
        }
      });

    view = finder.findRequiredView(source, R.id.h5_add, "field 'mH5UrlEdit'");
    target.mH5UrlEdit = (EditText) view;

    view = finder.findRequiredView(source, R.id.start_h5, "field 'mStartH5' and method 'startH5'");
    target.mStartH5 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.startH5();
        }
      });
    // userDetail is reachable from two views: the user info area here and the header right icon
    // below.
    view = finder.findRequiredView(source, R.id.user_info_area, "method 'userDetail'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.header_right_icon, "method 'userDetail'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.userDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.notification_setting, "method 'notifySeeting'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.notifySeeting();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_customer_service, "method 'contact'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.contact();
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.about();
        }
      });
    // Sign-out is wired only as a click handler; no field keeps this view.
    view = finder.findRequiredView(source, R.id.sign_out_btn, "method 'onSignOutBtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSignOutBtn();
        }
      });
  }

  /**
   * Nulls exactly the eight fields set by inject. The listeners stay attached to their views and
   * still reference the target fragment.
   */
  public static void reset(com.cyrotia.fleet.home.MyMenuFragment target) {
    target.mScrollView = null;
    target.mUserIcon = null;
    target.mNickName = null;
    target.mDepartName = null;
    target.mUserCompany = null;
    target.mClearCache = null;
    target.mH5UrlEdit = null;
    target.mStartH5 = null;
  }
}
