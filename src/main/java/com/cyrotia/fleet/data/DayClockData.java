/*
 * Groups one day's clock-in (up) and clock-out (off) punches under a date string; each stays null
 * until set.
 */
package com.cyrotia.fleet.data;

import java.io.Serializable;

/**
 * 每天
 */
public class DayClockData implements Serializable {

    public String date;

    public ClockData up;
    public ClockData off;

}
