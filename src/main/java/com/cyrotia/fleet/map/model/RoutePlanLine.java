/*
 * Public-field holder for one planned route: its point list, both endpoints, and integer distance
 * and time.
 */
package com.cyrotia.fleet.map.model;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.List;

public class RoutePlanLine {
    public List<GpsLatLng> line ;
    public int distance ;
    public GpsLatLng start ;
    public GpsLatLng end ;
    public int time;
}
