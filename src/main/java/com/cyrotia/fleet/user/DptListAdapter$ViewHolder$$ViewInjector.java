/*
 * Binds a department row: inject stores the row container, name text, check image and divider line
 * from source into the holder's fields, failing through findRequiredView if any id is missing, and
 * reset sets all four back to null.
 */
package com.cyrotia.fleet.user;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class DptListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.user.DptListAdapter.ViewHolder target, Object source) {
    target.item = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.dptName = (TextView) finder.findRequiredView(source, R.id.dpt_name, "field 'dptName'");
    target.checkImg = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  public static void reset(com.cyrotia.fleet.user.DptListAdapter.ViewHolder target) {
    target.item = null;
    target.dptName = null;
    target.checkImg = null;
    target.line = null;
  }
}
