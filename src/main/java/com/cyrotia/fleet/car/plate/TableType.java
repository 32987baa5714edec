package com.cyrotia.fleet.car.plate;

/**
 * Selects which province list makeOneTable lays out.
 */
public enum TableType {
    ALL,
    AToH,
    IToP,
    QToZ,

}
