/*
 * Request body for one trace's detail: car id, optional device id, a start and end time, and an
 * optional offset. Each time getter returns 0 in place of null. Both constructors set the car and
 * the time window, so only did and offSetTime can stay null.
 */
package com.cyrotia.fleet.webserver.result.cartrace;

public class CarTraceDetailDto {

	private Long endTime;
	private Long startTime;
	private String carId;//车辆id
	private String did;
	/**
	 * No constructor sets this field. Only setOffSetTime does, so getOffSetTime returns 0 until it
	 * is called.
	 */
	private Long offSetTime;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * The boxed field is unboxed here. If it is null, the getter returns 0 instead of throwing.
	 */
	public long getEndTime() {
		return endTime==null?0 : endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getOffSetTime() {
		return offSetTime==null ? 0 :offSetTime;
	}

	public void setOffSetTime(long offSetTime) {
		this.offSetTime = offSetTime;
	}

	public long getStartTime() {
		return startTime == null ? 0 :startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	/**
	 * Full form, which fills in the device id as well as the car and the time window.
	 */
	public CarTraceDetailDto(String cid, String did,long startTime,
			long endTime){
		this.carId = cid;
		this.did = did;
		this.endTime = endTime;
		this.startTime = startTime;
	}

	/**
	 * Leaves did null and offSetTime unset. For example, after new CarTraceDetailDto("c1", 100,
	 * 200), getDid() is null and getOffSetTime() is 0.
	 */
	public CarTraceDetailDto(String cid,long startTime,
			long endTime){
		this.carId = cid;
		this.endTime = endTime;
		this.startTime = startTime;		
	}
}
