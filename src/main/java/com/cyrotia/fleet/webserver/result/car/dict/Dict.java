package com.cyrotia.fleet.webserver.result.car.dict;

import java.io.Serializable;

/**
 * 字典父类
 */
public class Dict implements Serializable {

    // 具体内容
    public String dicName;
    // id
    public int dicValue;
}
