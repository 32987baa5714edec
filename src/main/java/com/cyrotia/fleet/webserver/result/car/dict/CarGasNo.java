package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 燃油标号
 */
public class CarGasNo extends Dict {
}
