/*
 * Groups car types under one category: cat holds the category text and lst its CarTypeEntity
 * entries, both null until set.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.util.ArrayList;

/**
 * 获取车型
 *
 */
public class CarModelEntity {
    private String cat;
    private ArrayList<CarTypeEntity> lst;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public ArrayList<CarTypeEntity> getLst() {
        return lst;
    }

    public void setLst(ArrayList<CarTypeEntity> lst) {
        this.lst = lst;
    }
}
