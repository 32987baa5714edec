/*
 * Private fields with no accessors, holding a time window, device id, mileage and speed values; it
 * is nested as params in the dynamic-status request body and its response.
 */
package com.cyrotia.fleet.webserver.result.cardynamic;

public class CarDynamicDto {
    //车机一天最早登录时间
    private Long initOnTime;
    private Integer initOnMile;
    private Integer oldAcc;

    private Long startTime;
    private Long endTime;
    private String did;
    private String distance;
    private String durationTotal;
    private String carSpeed;
    private Long offsetTime;
}
