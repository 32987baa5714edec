package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 车辆用途
 */
public class CarNature extends Dict {
}
