/*
 * Binds the five views of a user row into a UserListAdapter.CarViewHolder. inject looks each one
 * up by id as a required view; only the icon and the name are cast to ImageView and TextView,
 * while the row, the check mark and the divider stay plain View. reset nulls all five fields.
 */
package com.cyrotia.fleet.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class UserListAdapter$CarViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListAdapter.CarViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.checkImg = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  public static void reset(UserListAdapter.CarViewHolder target) {
    target.item = null;
    target.userIcon = null;
    target.userName = null;
    target.checkImg = null;
    target.line = null;
  }
}
