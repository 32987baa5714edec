/*
 * Single-method callback receiving the raw MotionEvent of a map-view touch.
 */
package com.cyrotia.fleet.map.listener;

import android.view.MotionEvent;

public interface OnMapViewTouchListener {
	public void onTouch(MotionEvent event);
}
