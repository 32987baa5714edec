/*
 * Live-location result for one car: a position string and an integer task value.
 */
package com.cyrotia.fleet.webserver.result;

public class SingleCarLocationEntity {

    public String position;
    public int task;
}
