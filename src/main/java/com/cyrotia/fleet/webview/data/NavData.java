/*
 * Plain holder for a text label and a latitude/longitude pair.
 */
package com.cyrotia.fleet.webview.data;

public class NavData {
    public String text;
    public double lat;
    public double lng;
}
