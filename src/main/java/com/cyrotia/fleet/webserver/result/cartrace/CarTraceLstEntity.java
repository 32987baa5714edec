/*
 * Response for a car's trace list. It holds monthly distance and duration totals, per-day groups
 * of trace summaries, and the CarTraceDto request echoed back in params.
 */
package com.cyrotia.fleet.webserver.result.cartrace;

import java.util.ArrayList;

public class CarTraceLstEntity {

	/**
	 * The totals are boxed and null until set, so the getters can return null to callers.
	 */
	private Double monthDistance;
	private Double monthDuration;
	private CarTraceDto params;
	/**
	 * Its length follows the date list sent in the request's traceTimeDtos.
	 */
	private ArrayList<CarTraceDtoByDays> resTraceDtoByDays; // list数组，取决于上传的list数组

	public Double getMonthDistance() {
		return monthDistance;
	}

	/**
	 * Takes a primitive double, so once this is called the field can no longer be reset to null
	 * through it.
	 */
	public void setMonthDistance(double monthDistance) {
		this.monthDistance = monthDistance;
	}

	public Double getMonthDuration() {
		return monthDuration;
	}

	public void setMonthDuration(double monthDuration) {
		this.monthDuration = monthDuration;
	}

	public CarTraceDto getParams() {
		return params;
	}

	public void setParams(CarTraceDto params) {
		this.params = params;
	}

	public ArrayList<CarTraceDtoByDays> getResTraceDtoByDays() {
		return resTraceDtoByDays;
	}

	public void setResTraceDtoByDays(
			ArrayList<CarTraceDtoByDays> resTraceDtoByDays) {
		this.resTraceDtoByDays = resTraceDtoByDays;
	}

}
