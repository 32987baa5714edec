/*
 * Wraps the list of CarStatusEntity records returned by the car status query.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.util.ArrayList;

public class CarStatusList {
    public ArrayList<CarStatusEntity> cardCarStatusDtoList;
}
