/*
 * Binds HomeMapFragment's views from a source view or activity. The function_layout view is cast
 * into mFunctionView, and clicks on header_right_title call carList.
 */
package com.cyrotia.fleet.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.HomeMapDetailFunctionView;

public class HomeMapFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.home.HomeMapFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.function_layout, "field 'mFunctionView'");
    target.mFunctionView = (HomeMapDetailFunctionView) view;
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'carList'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.carList();
        }
      });
  }

  /**
   * Only the injected field is cleared; the click listener stays attached to its view.
   */
  public static void reset(com.cyrotia.fleet.home.HomeMapFragment target) {
    target.mFunctionView = null;
  }
}
