package com.cyrotia.fleet.webserver.result.car;

import com.cyrotia.fleet.webserver.result.car.dict.CarBody;
import com.cyrotia.fleet.webserver.result.car.dict.CarEmission;
import com.cyrotia.fleet.webserver.result.car.dict.CarEnergy;
import com.cyrotia.fleet.webserver.result.car.dict.CarGasNo;
import com.cyrotia.fleet.webserver.result.car.dict.CarLicenseColor;
import com.cyrotia.fleet.webserver.result.car.dict.CarNature;
import com.cyrotia.fleet.webserver.result.car.dict.CarOutput;
import com.cyrotia.fleet.webserver.result.car.dict.CarSeat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆相关字典
 */
public class CarDictEntity implements Serializable {

    // 动力系统
    public ArrayList<CarEnergy> energyList;

    // 排放标准
    public ArrayList<CarEmission> carEmissionList;

    // 车身结构
    public ArrayList<CarBody> carBodyList;
    // 用途性质
    public ArrayList<CarNature> carNatureList;

    // 发动机功率
    public ArrayList<CarOutput> carOutputList;

    // 座位数
    public ArrayList<CarSeat> carSeatList;

    // 牌照颜色
    public ArrayList<CarLicenseColor> licenseColorList;

    // 汽油标号
    public ArrayList<CarGasNo> carGasNoList;
}
