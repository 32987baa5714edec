package com.cyrotia.fleet.webserver.result.cartrace;

/**
 * 轨迹上的报警点
 */
public class CarTraceAlarmEntity {

	private int alarmId; // 273急减速 274急加速 275急转弯 其他超速
	private String alarmName;
	private String alarmTime;
	private String alarmDes;
	private double latitude;
	private double longitude;

	public int getAlarmId() {
		return alarmId;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public String getAlarmDes() {
		return alarmDes;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
