/*
 * Wires the six environment buttons of EnvConfigActivity to its click methods, each button calling
 * exactly one method with no argument. findRequiredView fails when an id is missing from the
 * layout and names the method in its message, so every id here must exist in the inflated view.
 * reset is empty because no view is kept in a field.
 */
package com.cyrotia.fleet;

import android.view.View;

import butterknife.ButterKnife;

public class EnvConfigActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EnvConfigActivity target, Object source) {
    View view;
    // The same local view variable is reused for each lookup; each listener captures target, not
    // view.
    view = finder.findRequiredView(source, R.id.config_dev, "method 'devClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.devClick();
        }
      });
    view = finder.findRequiredView(source, R.id.config_test_ip, "method 'testIPClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.testIPClick();
        }
      });
    view = finder.findRequiredView(source, R.id.config_test_domain, "method 'testDomainClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.testDomainClick();
        }
      });
    view = finder.findRequiredView(source, R.id.config_pre_ip, "method 'preIPClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.preIPClick();
        }
      });
    view = finder.findRequiredView(source, R.id.config_pre_domain, "method 'preDomainClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.preDomainClick();
        }
      });
    view = finder.findRequiredView(source, R.id.config_release, "method 'releaseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.releaseClick();
        }
      });
  }

  public static void reset(EnvConfigActivity target) {
  }
}
