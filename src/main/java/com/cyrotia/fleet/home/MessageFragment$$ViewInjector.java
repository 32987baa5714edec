/*
 * Binds MessageFragment's four view fields to views found by id in the given source, and clears
 * them in reset. findRequiredView fails with the quoted field description when an id is absent.
 * Each view is then cast to its field's type, so a widget of another type under that id fails at
 * the cast. reset nulls all four references so the fragment stops holding those views.
 */
package com.cyrotia.fleet.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.ScrollTextView;

public class MessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.home.MessageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.update_tip, "field 'mUpdateTip'");
    target.mUpdateTip = (ScrollTextView) view;
  }

  public static void reset(com.cyrotia.fleet.home.MessageFragment target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mRecyclerView = null;
    target.mUpdateTip = null;
  }
}
