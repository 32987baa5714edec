/*
 * Response for one trace's detail. It pairs the alarm entries and GPS points to draw with a
 * summary entity for that trace, and echoes the CarTraceDetailDto request back in params. It is a
 * plain holder in which each setter stores the given reference as it is.
 */
package com.cyrotia.fleet.webserver.result.cartrace;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

import java.util.ArrayList;

public class CarTraceDetailEntity {

	private ArrayList<CarTraceAlarmEntity> alarmDtos; // 显示报警的dto
	/**
	 * These points are the ones drawn as the route. alarmDtos marks events on that route.
	 */
	private ArrayList<GpsLatLng> gpsDtos; // 显示轨迹的gps点
	private TraceShowDetailEntity traceDetailInfo; // 显示轨迹dto

	/**
	 * Holds the request parameters that produced this response.
	 */
	private CarTraceDetailDto params;

	public ArrayList<CarTraceAlarmEntity> getAlarmDtos() {
		return alarmDtos;
	}

	public void setAlarmDtos(ArrayList<CarTraceAlarmEntity> alarmDtos) {
		this.alarmDtos = alarmDtos;
	}

	public ArrayList<GpsLatLng> getGpsDtos() {
		return gpsDtos;
	}

	public void setGpsDtos(ArrayList<GpsLatLng> gpsDtos) {
		this.gpsDtos = gpsDtos;
	}

	public TraceShowDetailEntity getTraceDetailInfo() {
		return traceDetailInfo;
	}

	public void setTraceDetailInfo(TraceShowDetailEntity traceDetailInfo) {
		this.traceDetailInfo = traceDetailInfo;
	}

	public CarTraceDetailDto getParams() {
		return params;
	}

	public void setParams(CarTraceDetailDto params) {
		this.params = params;
	}
}
