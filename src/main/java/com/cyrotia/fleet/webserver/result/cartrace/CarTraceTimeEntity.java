package com.cyrotia.fleet.webserver.result.cartrace;

/**
 * 有轨迹的日期, 由服务端返回, 翻页时原样发回
 */
public class CarTraceTimeEntity {

	private String day;
	private long startTime;
	private long endTime;
}
