/*
 * Holds one clock-in or clock-out punch: the time, address text and coordinates. It is
 * Serializable.
 */
package com.cyrotia.fleet.data;

import java.io.Serializable;

/**
 * 打卡：上班和下班
 */
public class ClockData implements Serializable {

    public long time;

    public String address;

    public double lat;
    public double lng;


    public ClockData() {
    }

}
