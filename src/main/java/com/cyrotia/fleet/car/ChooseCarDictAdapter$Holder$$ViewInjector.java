/*
 * Fills the four view fields of a ChooseCarDictAdapter row holder by looking each one up by id in
 * a source, and nulls them again on reset.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class ChooseCarDictAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.car.ChooseCarDictAdapter.Holder target, Object source) {
    View view;
    // The description string names the field in the error reported when the view is absent.
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_img, "field 'mCheckImage'");
    target.mCheckImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.short_line, "field 'mShortLine'");
    // Kept as a plain View, so no cast is applied.
    target.mShortLine = view;
  }

  public static void reset(com.cyrotia.fleet.car.ChooseCarDictAdapter.Holder target) {
    target.mLayout = null;
    target.mName = null;
    target.mCheckImage = null;
    target.mShortLine = null;
  }
}
