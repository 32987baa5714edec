package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 排放标准
 */
public class CarEmission extends Dict {
}
