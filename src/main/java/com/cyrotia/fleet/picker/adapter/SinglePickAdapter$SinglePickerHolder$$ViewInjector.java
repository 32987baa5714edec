/*
 * Binds SinglePickerHolder's imageView field to the view with id singlephoto_wall_item_photo
 * through ButterKnife's Finder, and reset sets that field back to null.
 */
package com.cyrotia.fleet.picker.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class SinglePickAdapter$SinglePickerHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.picker.adapter.SinglePickAdapter.SinglePickerHolder target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error when the required view is
    // missing.
    view = finder.findRequiredView(source, R.id.singlephoto_wall_item_photo, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(com.cyrotia.fleet.picker.adapter.SinglePickAdapter.SinglePickerHolder target) {
    target.imageView = null;
  }
}
