/*
 * Binds the main screen's pager and tab bar through required lookups, casting each view to its
 * widget type; reset clears both fields again.
 */
package com.cyrotia.fleet;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.cyrotia.fleet.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'");
    target.mainPager = (com.cyrotia.fleet.widget.ViewPagerNoScroll) view;
    view = finder.findRequiredView(source, R.id.main_tab, "field 'mTabBar'");
    target.mTabBar = (com.cyrotia.fleet.widget.ui.MainTabBar) view;
  }

  public static void reset(com.cyrotia.fleet.MainActivity target) {
    target.mainPager = null;
    target.mTabBar = null;
  }
}
