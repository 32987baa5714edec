/*
 * Binds the layout view with id function_layout to the activity's mFunctionView through
 * ButterKnife's finder, which requires that view to exist; reset sets the reference back to null.
 */
package com.cyrotia.fleet.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class CarDynamicActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.dynamic.CarDynamicActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.function_layout, "field 'mFunctionView'");
        target.mFunctionView = (MapDetailFunctionView) view;
    }

    public static void reset(com.cyrotia.fleet.dynamic.CarDynamicActivity target) {
        target.mFunctionView = null;
    }
}
