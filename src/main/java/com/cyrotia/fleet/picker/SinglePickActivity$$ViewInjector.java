/*
 * Binds SinglePickActivity's grid and left header title to its fields and wires the left and right
 * header titles to clickLeftBtn and clickCancel. reset nulls only the two stored fields, since the
 * right title is looked up just to attach its listener.
 */
package com.cyrotia.fleet.picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class SinglePickActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.picker.SinglePickActivity target, Object source) {
    View view;
    // Lookup view for mRecyclerView
    view = finder.findRequiredView(source, R.id.id_singlepic_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    // Lookup view for mHeadLeftView
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeadLeftView' and method 'clickLeftBtn'");
    target.mHeadLeftView = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.clickLeftBtn();
      }
    });
    // Lookup clicks
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.clickCancel();
      }
    });
  }

  public static void reset(com.cyrotia.fleet.picker.SinglePickActivity target) {
    target.mRecyclerView = null;
    target.mHeadLeftView = null;
  }
}
