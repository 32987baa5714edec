package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 输出功率
 */
public class CarOutput extends Dict {
}
