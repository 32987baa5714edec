/*
 * Response model for one car's live status: ignition state, GPS fix flag, task flag, display
 * strings and recent GPS points, plus the request parameters echoed back. Getters turn unset boxed
 * fields into defaults, so callers always get a primitive. getAcc and getGpsStronger never return
 * null.
 */
package com.cyrotia.fleet.webserver.result.cardynamic;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.ArrayList;

public class CarDynamicEntity {

	/**
	 * These codes are the values held in acc, and getAcc compares against them.
	 */
	public static final int CAR_FLAMEOUT = 0;//熄火
	public static final int CAR_GPS_STRONG = 3;
	public static final int CAR_IGNITION = 1;//点火
	public static final int CAR_NO_NET = 2;//不良网络（实时不在线）
	/**
	 * getAcc falls back to this value when acc was never set. It has the same number, 3, as
	 * CAR_GPS_STRONG, so the two cannot be told apart by value alone.
	 */
	public static final int CAR_NO_ON_LINE = 3;

	private String carId;
	private String license;
	
	/**
	 * Boxed so that "not set" stays null until a setter runs. It is never read directly: getAcc
	 * maps null to CAR_NO_ON_LINE.
	 */
	private Integer acc;//0熄火,1点火,2不良网络,3不在线
	private String accDes;
	private String accIconPath;
	
	
	private String gpsTime;
	private String distance;
	private String durationTotal;
	private String carSpeed;
	private String carType;
	private String picPath;

	/**
	 * Boxed for the same reason as acc. getGpsStronger turns null into 0.
	 */
	private Integer gpsStronger;//是否定位(0.未知,1是,2否)
	
	/**
	 * Primitive, so it defaults to 0, which means no task, when it is never set.
	 */
	private int task; // 行为标识是否有任务,1有任务 0没有
	 
	private String traceId;
	/**
	 * Holds the query parameters that came with this result, as a CarDynamicDto.
	 */
	private CarDynamicDto params;
	
	private ArrayList<GpsLatLng> gpsInfos; // 车辆实时gps信息
	
	/**
	 * True only for exactly 1. For example, a value of 2 gives false even though it is non-zero.
	 */
	public boolean isTask() {
		return task == 1;
	}

	/**
	 * When acc is null, for example because the response left it out, this reports 3, which is
	 * offline, rather than throwing on unboxing.
	 */
	public int getAcc() {
		return acc == null ? CAR_NO_ON_LINE : acc;
	}

	/**
	 * Takes a primitive, so after any call acc can no longer go back to null through this setter.
	 */
	public void setAcc(int acc) {
		this.acc = acc;
	}

	public String getAccDes() {
		return accDes;
	}

	public void setAccDes(String accDes) {
		this.accDes = accDes;
	}

	public String getAccIconPath() {
		return accIconPath;
	}

	public void setAccIconPath(String accIconPath) {
		this.accIconPath = accIconPath;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarSpeed() {
		return carSpeed;
	}

	public void setCarSpeed(String carSpeed) {
		this.carSpeed = carSpeed;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDurationTotal() {
		return durationTotal;
	}

	public void setDurationTotal(String durationTotal) {
		this.durationTotal = durationTotal;
	}

	public ArrayList<GpsLatLng> getGpsInfos() {
		return gpsInfos;
	}

	/**
	 * Stores the given list reference as it is. Later changes to that list show up through
	 * getGpsInfos.
	 */
	public void setGpsInfos(ArrayList<GpsLatLng> gpsInfos) {
		this.gpsInfos = gpsInfos;
	}

	/**
	 * A null value becomes 0, which the field's own comment marks as unknown.
	 */
	public int getGpsStronger() {
		return gpsStronger == null ? 0 : gpsStronger;
	}

	public void setGpsStronger(Integer gpsStronger) {
		this.gpsStronger = gpsStronger;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public CarDynamicDto getParams() {
		return params;
	}

	public void setParams(CarDynamicDto params) {
		this.params = params;
	}
	

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public int getTask() {
		return task;
	}

	public void setTask(int task) {
		this.task = task;
	}
	
	
}
