/*
 * Holds one reverse-geocoded location (coordinates, a coordinate-system name and address parts)
 * and builds display strings from it. The factory copies fields from a RegeocodeAddress and tags
 * the point as BD09_LL. The two static formatters then read those public fields: one joins the
 * chosen parts in caller order, the other falls back from street up to the formatted address.
 * Fields are public and mutable, so callers may fill or change them between creation and
 * formatting.
 */
package com.cyrotia.fleet.com.cyrotia.android.geocoding.addressloader;

import com.cyrotia.fleet.com.cyrotia.android.util.location.CoordinateType;
import com.cyrotia.fleet.map.model.RegeocodeAddress;
import com.cyrotia.fleet.util.MyTextUtils;

/**
 * 定位地址数据类
 *
 */
public final class GeoCodingAddressDO {
    public int id;
    public String locationKey;
    public long updateTime;
    public double lat;
    public double lng;
    public String coordinateType;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressStreet;
    public String addressStreetNumber;
    public String addressBusiness;
    public String addressFormatted;

    /**
     * Copies province through street number plus the formatted address. id, locationKey,
     * updateTime and addressBusiness keep their defaults (0 or null), so BUSINESS formats as an
     * empty string for objects made here. The coordinates are labelled BD09_LL whatever system the
     * caller used.
     */
    public static GeoCodingAddressDO createGeocodingAddressDO(double lat, double lng,
                                                              RegeocodeAddress address) {
        GeoCodingAddressDO gcado = new GeoCodingAddressDO();
        gcado.lat = lat;
        gcado.lng = lng;
        gcado.coordinateType = CoordinateType.BD09_LL.getName();

        gcado.addressProvince = address.getProvince();
        gcado.addressCity = address.getCity();
        gcado.addressDistrict = address.getDistrict();
        gcado.addressStreet = address.getStreet();
        gcado.addressStreetNumber = address.getStreetNumber();
        gcado.addressFormatted = address.getAddress();

        return gcado;
    }

    /**
     * Appends each requested part in array order with no separator, and null parts add nothing;
     * for example, units {CITY, DISTRICT} with city "A" and a null district yield "A". Returns ""
     * when gcado or units is null or empty, and a duplicated unit repeats its text.
     */
    public static String createAddress(GeoCodingAddressDO gcado, FormatUnit[] units) {
        String address = null;
        try {
            address = "";
            if (gcado != null && units != null && units.length > 0) {
                for (FormatUnit unit : units) {
                    switch (unit) {
                        case PROVINCE:
                            address += emptyIfNull(gcado.addressProvince);
                            break;
                        case CITY:
                            address += emptyIfNull(gcado.addressCity);
                            break;
                        case DISTRICT:
                            address += emptyIfNull(gcado.addressDistrict);
                            break;
                        case STREET:
                            address += emptyIfNull(gcado.addressStreet);
                            break;
                        case STREET_NUMBER:
                            address += emptyIfNull(gcado.addressStreetNumber);
                            break;
                        case BUSINESS:
                            address += emptyIfNull(gcado.addressBusiness);
                            break;
                        case FORMATTED:
                            address += emptyIfNull(gcado.addressFormatted);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Returns the first non-blank of street, district, city and province. If all four are blank it
     * returns addressFormatted, even when that is blank or null. A null gcado throws inside the
     * try, the trace is printed, and null is returned.
     */
    public static String createAddressByStreetDynamic(GeoCodingAddressDO gcado) {
        String address = null;
        try {
            address = gcado.addressStreet;
            if (MyTextUtils.isBlank(address)) {
                address = gcado.addressDistrict;
                if (MyTextUtils.isBlank(address)) {
                    address = gcado.addressCity;
                    if (MyTextUtils.isBlank(address)) {
                        address = gcado.addressProvince;
                        if (MyTextUtils.isBlank(address)) {
                            address = gcado.addressFormatted;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The declaration order of these constants does not affect output; createAddress follows the
     * order of the array it is given.
     */
    public enum FormatUnit {
        PROVINCE,
        CITY,
        DISTRICT,
        STREET,
        STREET_NUMBER,
        BUSINESS,
        FORMATTED
    }
}
