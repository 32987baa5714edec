/*
 * Groups the trace summaries of one day under a day label and a week label. CarTraceLstEntity
 * holds a list of these, one entry per day group.
 */
package com.cyrotia.fleet.webserver.result.cartrace;

import java.util.ArrayList;

public class CarTraceDtoByDays {

	private String week;
	private String day;
	private ArrayList<TraceShowDetailEntity> traceDtos; // 显示dto数组集合

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public ArrayList<TraceShowDetailEntity> getTraceDtos() {
		return traceDtos;
	}

	public void setTraceDtos(
			ArrayList<TraceShowDetailEntity> traceDtos) {
		this.traceDtos = traceDtos;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
