/*
 * Single-method callback that is handed the ZoomMapMarker of a reported click.
 */
package com.cyrotia.fleet.map.listener;

import com.cyrotia.fleet.map.model.ZoomMapMarker;

public interface OnMapMarkerClickListener {
	public void onMapMarkerClick(ZoomMapMarker marker);
}
