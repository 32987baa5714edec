package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 能源
 */
public class CarEnergy extends Dict {
}
