/*
 * Holds one position fix with latitude, longitude, direction, a system time and an address, and
 * offers text getters that report an unset coordinate as empty text.
 */
package com.cyrotia.fleet.webserver.result;

// 定位的经度 纬度 方向 时间
public class GpsLatLng {

    public static final int MAX_GPS = 50;

    public double latitude;
    public double longitude;
    public double direction;
    public long sysTime;
    public String address;

    public String getLat() {
        // A coordinate of exactly 0, or -0.0, which also compares equal, counts as unset and gives
        // empty text; 31.5 gives "31.5", and NaN gives "NaN" because it never equals 0.
        return 0D == latitude ? "" : "" + latitude;
    }

    public String getLng() {
        return 0D == longitude ? "" : "" + longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public GpsLatLng() {
    }

    public GpsLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * direction arrives as a float and is widened into the double field; address is left null by
     * every constructor.
     */
    public GpsLatLng(double latitude, double longitude, float direction, long sysTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.sysTime = sysTime;
    }
}
