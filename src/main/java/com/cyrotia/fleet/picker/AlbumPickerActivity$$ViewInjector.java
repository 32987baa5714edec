/*
 * Wires AlbumPickerActivity's views. inject finds the picture grid RecyclerView and the submit
 * button by id, both required, and routes button clicks to the activity's clickSubmit. reset nulls
 * both fields.
 */
package com.cyrotia.fleet.picker;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class AlbumPickerActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.cyrotia.fleet.picker.AlbumPickerActivity target, Object source) {
    View view;
    // Lookup view for mRecyclerView
    view = finder.findRequiredView(source, R.id.album_picker_grid, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    // Lookup view for mSubmitBtn
    view = finder.findRequiredView(source, R.id.album_picker_submit, "field 'mSubmitBtn' and method 'clickSubmit'");
    target.mSubmitBtn = (Button) view;
    // The listener holds the target, and reset does not remove it, so it stays on the button view.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.clickSubmit();
      }
    });
  }

  public static void reset(com.cyrotia.fleet.picker.AlbumPickerActivity target) {
    target.mRecyclerView = null;
    target.mSubmitBtn = null;
  }
}
