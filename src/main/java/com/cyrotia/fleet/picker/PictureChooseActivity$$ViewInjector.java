/*
 * Binds the views of PictureChooseActivity's layout to its fields and wires clicks to its methods.
 * inject looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. For ids that also carry a click, an anonymous listener calls the matching
 * target method. reset only nulls the eight stored fields: the listeners stay on their views, and
 * the cancel and choose buttons have no field to clear. inject has to run after the layout is set,
 * or every required lookup fails.
 */
package com.cyrotia.fleet.picker;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picturegallery.adapter.PictureViewPager;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

public class PictureChooseActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.picker.PictureChooseActivity target, Object source) {
    View view;
    // Lookup view for mViewPager
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (com.cyrotia.fleet.picturegallery.adapter.PictureViewPager) view;
    // Lookup view for mSubmitTV
    view = finder.findRequiredView(source, R.id.id_submit, "field 'mSubmitTV' and method 'clickSubmitButt'");
    target.mSubmitTV = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.clickSubmitButt();
      }
    });
    // Lookup view for mHeaderCenterTitle
    view = finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
    target.mHeaderCenterTitle = (TextView) view;
    // Lookup view for mHeaderLeftTitle
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeaderLeftTitle' and method 'clickBack'");
    target.mHeaderLeftTitle = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.clickBack();
      }
    });
    // Lookup view for mCommonHeaderView
    view = finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
    target.mCommonHeaderView = (com.cyrotia.fleet.widget.ui.CommonHeaderView) view;
    // Lookup view for mBottomLayout
    view = finder.findRequiredView(source, R.id.id_bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (RelativeLayout) view;
    // Lookup view for mSinglePicBottomLayout
    view = finder.findRequiredView(source, R.id.single_pic_choose_bottom_layout, "field 'mSinglePicBottomLayout'");
    target.mSinglePicBottomLayout = (RelativeLayout) view;
    // Lookup view for mContentLayout
    view = finder.findRequiredView(source, R.id.view_photo, "field 'mContentLayout'");
    target.mContentLayout = (RelativeLayout) view;
    // Lookup clicks
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_btn, "method 'choose'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.choose();
      }
    });
  }

  public static void reset(com.cyrotia.fleet.picker.PictureChooseActivity target) {
    target.mViewPager = null;
    target.mSubmitTV = null;
    target.mHeaderCenterTitle = null;
    target.mHeaderLeftTitle = null;
    target.mCommonHeaderView = null;
    target.mBottomLayout = null;
    target.mSinglePicBottomLayout = null;
    target.mContentLayout = null;
  }
}
