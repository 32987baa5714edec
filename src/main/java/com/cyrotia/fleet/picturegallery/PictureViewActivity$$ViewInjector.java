/*
 * Binds the activity's pager field to the view with id picture_view_pager when ButterKnife
 * injects, failing with the field's name if that view is absent, and clears the field on reset.
 */
package com.cyrotia.fleet.picturegallery;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class PictureViewActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.picturegallery.PictureViewActivity target, Object source) {
    View view;
    // Lookup view for mViewPager
    view = finder.findRequiredView(source, R.id.picture_view_pager, "field 'mViewPager'");
    target.mViewPager = (com.cyrotia.fleet.picturegallery.adapter.PictureViewPager) view;
  }

  public static void reset(com.cyrotia.fleet.picturegallery.PictureViewActivity target) {
    target.mViewPager = null;
  }
}
