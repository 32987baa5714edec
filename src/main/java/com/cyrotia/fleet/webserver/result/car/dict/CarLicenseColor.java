package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 车辆字典
 */
public class CarLicenseColor extends Dict {
}
