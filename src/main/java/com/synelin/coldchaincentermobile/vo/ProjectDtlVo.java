/*
 * A plain data holder for one sensor row of a project. Each private field is read and written only
 * through its own getter and setter, with no checks and no derived values. Distance and readings
 * are kept as text, while the limits are nullable Double values, so an unset limit stays null
 * rather than zero; tStatus is a primitive int and reads 0 until it is set.
 */
package com.synelin.coldchaincentermobile.vo;

import java.util.Date;

/**
 * One sensor row of a project: customer, distance, latest reading and status (tStatus, the same codes
 * as SensorDataVo.t_Status).
 */
public class ProjectDtlVo {
	private String sn;

	private String customerFullName;

	private String sensorDesc;

	private String sensorType;

	private String distance;

	private String currentTemp;

	private String currentHumidity;

	private Date currentTempTime;

	/**
	 * Boxed Double, so it can be null when no upper limit is set; unboxing a null into a primitive
	 * double throws NullPointerException.
	 */
	private Double hightLimitTemp;

	private Double lowLimitTemp;

	private int tStatus;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getSensorDesc() {
		return sensorDesc;
	}

	public void setSensorDesc(String sensorDesc) {
		this.sensorDesc = sensorDesc;
	}

	public String getSensorType() {
		return sensorType;
	}

	public void setSensorType(String sensorType) {
		this.sensorType = sensorType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(String currentTemp) {
		this.currentTemp = currentTemp;
	}

	public String getCurrentHumidity() {
		return currentHumidity;
	}

	public void setCurrentHumidity(String currentHumidity) {
		this.currentHumidity = currentHumidity;
	}

	public Date getCurrentTempTime() {
		return currentTempTime;
	}

	public void setCurrentTempTime(Date currentTempTime) {
		this.currentTempTime = currentTempTime;
	}

	public Double getHightLimitTemp() {
		return hightLimitTemp;
	}

	public void setHightLimitTemp(Double hightLimitTemp) {
		this.hightLimitTemp = hightLimitTemp;
	}

	public Double getLowLimitTemp() {
		return lowLimitTemp;
	}

	public void setLowLimitTemp(Double lowLimitTemp) {
		this.lowLimitTemp = lowLimitTemp;
	}

	/**
	 * Named gettStatus and settStatus, keeping the field's lower-case t right after get and set;
	 * code that looks up properties by name must use these spellings.
	 */
	public int gettStatus() {
		return tStatus;
	}

	public void settStatus(int tStatus) {
		this.tStatus = tStatus;
	}
}
