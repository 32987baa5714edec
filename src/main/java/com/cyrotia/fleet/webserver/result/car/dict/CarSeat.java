package com.cyrotia.fleet.webserver.result.car.dict;

/**
 * 座位数
 */
public class CarSeat extends Dict {
}
