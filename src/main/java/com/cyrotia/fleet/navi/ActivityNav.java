/*
 * Static entry point that returns the four navigator singletons, so callers can write
 * ActivityNav.car().startX(...) without fetching each instance themselves.
 */
package com.cyrotia.fleet.navi;

public class ActivityNav {

    public static ActivityNavHome home() {
        return ActivityNavHome.getInstance();
    }

    public static ActivityNavUser user() {
        return ActivityNavUser.getInstance();
    }

    public static ActivityNavCar car() {
        return ActivityNavCar.getInstance();
    }

    public static ActivityNavCommon common() {
        return ActivityNavCommon.getInstance();
    }
}
