/*
 * Carries one car id, filled from JSON by GoZoomDataUtils before opening car screens.
 */
package com.cyrotia.fleet.webview.data;

public class CarIdData {
   public String carId;//车辆id
}
