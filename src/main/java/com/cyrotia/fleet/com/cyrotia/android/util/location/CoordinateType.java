/*
 * Lists the coordinate systems a location may be expressed in. Each constant's string name equals
 * its constant name, so values can be stored as text and restored with ofName. ofName scans the
 * constants in order and returns null for a null or unknown name instead of throwing.
 */
package com.cyrotia.fleet.com.cyrotia.android.util.location;

/**
 * 坐标系类型
 *
 */
public enum CoordinateType {
    BD09_LL("BD09_LL"),
    GCJ02_LL("GCJ02_LL"),
    WGS84_LL("WGS84_LL"),
    BD09_LL_STREET("BD09_LL_STREET"),
    GCJ02_LL_STREET("GCJ02_LL_STREET"),
    WGS84_LL_STREET("WGS84_LL_STREET"),
    WGS84_LL_DISTRICT_STREET("WGS84_LL_DISTRICT_STREET");

    private String mName;

    CoordinateType(String name) {
        mName = name;
    }

    public static CoordinateType ofName(String name) {
        if (name != null) {
            for (CoordinateType ct : values()) {
                if (name.equals(ct.getName())) {
                    return ct;
                }
            }
        }
        return null;
    }

    public String getName() {
        return mName;
    }
}
