/*
 * Start and end coordinates for a route request, both null until set. The from and to methods
 * assign the same fields as the setters but return this, so calls chain: new
 * RoutePlanOption().from(a).to(b).
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class RoutePlanOption {
    private GpsLatLng from = null;
    private GpsLatLng to = null;

    public GpsLatLng getFrom() {
        return from;
    }

    public void setFrom(GpsLatLng from) {
        this.from = from;
    }

    public GpsLatLng getTo() {
        return to;
    }

    public void setTo(GpsLatLng to) {
        this.to = to;
    }

    public RoutePlanOption from(GpsLatLng from) {
        this.from = from;
        return this;
    }

    public RoutePlanOption to(GpsLatLng to) {
        this.to = to;
        return this;
    }
}
