/*
 * Wires an EditCarPlateView to the views of its inflated layout. It stores the province panel and
 * the "all" radio button in the view's fields, and makes a tap on each of the four range buttons
 * call the matching show method, which swaps the table in the panel. inject must run before the
 * view touches frameLayout or allButton, and reset clears only those two fields.
 */
package com.cyrotia.fleet.car.plate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class EditCarPlateView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditCarPlateView target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // lacking one of these ids breaks injection instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.province_panel, "field 'frameLayout'");
        target.frameLayout = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.all, "field 'allButton' and method 'showAll'");
        target.allButton = (RadioButton) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.showAll();
                    }
                });
        // The three range buttons are not stored in fields; only their listeners hold a link to
        // target.
        view = finder.findRequiredView(source, R.id.a_h, "method 'showaToh'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.showaToh();
                    }
                });
        view = finder.findRequiredView(source, R.id.i_p, "method 'showiTop'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.showiTop();
                    }
                });
        view = finder.findRequiredView(source, R.id.q_z, "method 'showqToz'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.showqToz();
                    }
                });
    }

    /**
     * Leaves the click listeners on the views in place; only the two field references are dropped.
     */
    public static void reset(EditCarPlateView target) {
        target.frameLayout = null;
        target.allButton = null;
    }
}
