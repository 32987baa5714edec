/*
 * Holds one reverse-geocoded address split into parts from province down to street number, plus a
 * full address string. Each part is a plain nullable string with a getter and a setter and no
 * checks, so a part that was never set stays null and readers must allow for it.
 */
package com.cyrotia.fleet.map.model;

/**
 * Result of reverse geocoding.
 */
public class RegeocodeAddress {

    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mStreetNumber;
    /**
     * The full address text is set separately from the parts above, so nothing here keeps it in
     * step with them.
     */
    private String mAddress;

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        this.mDistrict = district;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        this.mStreet = street;
    }

    public String getStreetNumber() {
        return mStreetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.mStreetNumber = streetNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }
}
