/*
 * Request body for a car's trace list: the car id, a list of CarTraceTimeEntity dates, and a
 * time-zone offset kept as text.
 */
package com.cyrotia.fleet.webserver.result.cartrace;

import java.util.ArrayList;

public class CarTraceDto {

	private String carId;//车辆id
	private ArrayList<CarTraceTimeEntity> traceTimeDtos; // 上传行为日期list
	/**
	 * A string here, for example "+0800". The offSetTime in CarTraceDetailDto is a long instead.
	 */
	private String offSetTime; // 时差 例：+0800

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}



	public ArrayList<CarTraceTimeEntity> getTraceTimeDtos() {
		return traceTimeDtos;
	}

	public void setTraceTimeDtos(
			ArrayList<CarTraceTimeEntity> traceTimeDtos) {
		this.traceTimeDtos = traceTimeDtos;
	}

	public String getOffSetTime() {
		return offSetTime;
	}

	public void setOffSetTime(String offSetTime) {
		this.offSetTime = offSetTime;
	}
}
