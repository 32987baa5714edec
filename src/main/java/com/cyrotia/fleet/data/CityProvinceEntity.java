/*
 * One node of the region tree that Gson fills from the city JSON; for a province, children holds
 * its cities.
 */
package com.cyrotia.fleet.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CityProvinceEntity implements Serializable {
    public String name;
    public int province;
    public int district;
    public int city;
    public String py;
    public ArrayList<CityProvinceEntity> children;
}
