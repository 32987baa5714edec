/*
 * Per-car status record returned by the server, holding readings such as coolant temperature,
 * fuel, battery voltage, health and counts for inspection, insurance, violations and faults.
 * Constants alongside the fields give the accStatus codes, the battery voltage bounds and the
 * icon-switch numbers that callers compare against.
 */
package com.cyrotia.fleet.webserver.result.car;

public class CarStatusEntity {

    /**
     * Upper and lower battery voltage bounds, 15.0 and 11.5, kept as floats so they compare
     * directly with batteryVoltage.
     */
    public static final float BATTERY_MAX = 15.0f;
    public static final float BATTERY_MIN = 11.5f;// 蓄电池电压
    public static final int NUM_0 = 0;// 换图标
    public static final int NUM_1 = 1;
    public static final int NUM_2 = 2;

    public static final int CAR_FLAMEOUT = 0; // 熄火
    public static final int CAR_IGNITION = 1;
    public static final int CAR_NO_NET = 2;
    public static final int CAR_NO_ON_LINE = 3;// 不在线
    public static final int CAR_PULL_OUT = 259;

    public String carId;// 车辆id

    public int coolantCt; // 水箱温度

    public int evaluateCar; // 驾驶行为评估 0-100:正,-1:无ACC

    public int fuelConsum; // 理论油耗

    public float batteryVoltage; // 蓄电池电压

    public int leftFuel; // 剩余油量

    /**
     * Compare against CAR_FLAMEOUT, CAR_IGNITION, CAR_NO_NET and CAR_NO_ON_LINE, which hold 0 to 3
     * in the same order as this comment.
     */
    public int accStatus; // 0:熄火,1:点火,2:无网络,3:不在线

    public String carType; // 车型

    public String lisence; // 车辆牌照

    public String carAge;

    public String iconPath;

    public String din; // 车辆VIN码

    public int health; // 车辆健康度

    public int yearCheck; // 年检

    public int yearSafe; // 安检

    public int insurance;// 保险

    public int rule;// 违章

    public int faultNumer;// 故障
}
