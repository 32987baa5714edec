package com.cyrotia.fleet.webserver.result.car;

/**
 * 车辆品牌/车系/车型列表项, type为101时是本地生成的字母标题行
 */
public class CarTypeEntity {

    private int type;
    private String code;
    private String name;
    private String icon;
    private String keyId;
    private String gasNo;

    public CarTypeEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getGasNo() {
        return gasNo;
    }
}
