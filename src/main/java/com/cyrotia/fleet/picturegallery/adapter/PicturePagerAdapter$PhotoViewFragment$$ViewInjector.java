/*
 * Binds the four views of a photo page fragment by id from a source, and clears them again. inject
 * looks up each required view through the ButterKnife finder and casts the fail view and photo
 * view to their concrete types. A layout missing any id, or holding a different view type,
 * therefore fails at inject time. reset nulls all four fields so the fragment drops its view
 * references.
 */
package com.cyrotia.fleet.picturegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.PhotoView;

public class PicturePagerAdapter$PhotoViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.picturegallery.adapter.PicturePagerAdapter.PhotoViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    target.mFailView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.click_mask_view, "field 'mClickMaskView'");
    target.mClickMaskView = view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.mPhotoView = (PhotoView) view;
  }

  public static void reset(com.cyrotia.fleet.picturegallery.adapter.PicturePagerAdapter.PhotoViewFragment target) {
    target.mFailView = null;
    target.mLoadingView = null;
    target.mClickMaskView = null;
    target.mPhotoView = null;
  }
}
