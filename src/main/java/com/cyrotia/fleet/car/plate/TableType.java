package com.cyrotia.fleet.car.plate;

/**
 * Selects which province list MakeOneTable lays out.
 */
public enum TableType {
    ALL,
    AToH,
    IToP,
    QToZ,

}
