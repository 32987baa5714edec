/*
 * Enumerates three car states: NORMAL, NO_FIRE and NO_GPS.
 */
package com.cyrotia.fleet.home.location;

public enum CarState {
    NORMAL, NO_FIRE, NO_GPS;
}
