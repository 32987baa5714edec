package com.cyrotia.fleet.webserver.result.cartrace;

/**
 * 一次行程的概要
 */
public class TraceShowDetailEntity {

	private String did;
	private long accOnTime; // 点火时间 毫秒
	private long accOffTime; // 熄火时间 毫秒
	private String day;
	private String week;
	private String time; // 例: 08:30-09:05
	private String distance;
	private String durationTotal;
	private String speedAverage;
	private String speedMaximum;
	private String fuelConsum;
	private String startAddr;
	private String endAddr;

	public String getDid() {
		return did;
	}

	public long getAccOnTime() {
		return accOnTime;
	}

	public long getAccOffTime() {
		return accOffTime;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTime() {
		return time;
	}

	public String getDistance() {
		return distance;
	}

	public String getDurationTotal() {
		return durationTotal;
	}

	public String getSpeedAverage() {
		return speedAverage;
	}

	public String getSpeedMaximum() {
		return speedMaximum;
	}

	public String getFuelConsum() {
		return fuelConsum;
	}

	public String getStartAddr() {
		return startAddr;
	}

	public String getEndAddr() {
		return endAddr;
	}
}
