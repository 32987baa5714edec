/*
 * Style and points for a drawn polyline, with chaining methods that each assign one public field
 * and return this. Fill and stroke colours default to the same ARGB value with alpha 220 of 255,
 * and the width field defaults to 10.
 */
package com.cyrotia.fleet.map.model;

import android.graphics.Color;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.List;

public class ZoomMapLineOptions {
    public List<GpsLatLng> points;

    public int color = Color.argb(220, 56, 156, 255);
    public int with = 10;
    public int strokeColor = Color.argb(220, 56, 156, 255);
    /**
     * Defaults to false, and points stays null until points() or a direct assignment sets it.
     */
    public boolean isDottedLine;

    public ZoomMapLineOptions() {

    }

    public ZoomMapLineOptions points(List<GpsLatLng> points) {
        this.points = points;
        return this ;
    }

    public ZoomMapLineOptions with(int with) {
        this.with = with ;
        return this ;
    }

    public ZoomMapLineOptions color(int color) {
        this.color = color ;
        return this ;
    }

    public ZoomMapLineOptions isDottedLine(boolean isDottedLine) {
        this.isDottedLine = isDottedLine ;
        return this ;
    }

    public ZoomMapLineOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor ;
        return this ;
    }
}
