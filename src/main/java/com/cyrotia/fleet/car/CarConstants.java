/*
 * Declares four public static integer constants; the class holds no state or behavior.
 */
package com.cyrotia.fleet.car;

public class CarConstants {
    public static final int ADD_CAR = 100001;

    public static final int EDIT_CAR = 100002;

    public static final int BIND_CAR = 100003;

    public static final int BIND_OF_VIEW = 4;
}
