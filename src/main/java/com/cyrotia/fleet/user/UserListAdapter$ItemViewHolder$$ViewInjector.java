/*
 * Binds the department-name TextView of a header row into a UserListAdapter.ItemViewHolder through
 * a required lookup by id; reset clears that single field again.
 */
package com.cyrotia.fleet.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class UserListAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dpt_name, "field 'dptName'");
    target.dptName = (TextView) view;
  }

  public static void reset(UserListAdapter.ItemViewHolder target) {
    target.dptName = null;
  }
}
