/*
 * Holds a vehicle location result: three totals kept as text and the list of per-car
 * CarLocationInfo entries.
 */
package com.cyrotia.fleet.webserver.result;

import java.util.ArrayList;

/**
 * 车辆位置信息
 *
 */
public class CarLocationEntity {

    public String total;
    public String driving;
    public String mile;
    public ArrayList<CarLocationInfo> carDtoList;
}
