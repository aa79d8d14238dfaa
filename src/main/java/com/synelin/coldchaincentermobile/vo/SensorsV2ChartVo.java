/*
 * Serializable chart record for one sensor: an int sensor id, a department id, history temperature
 * data and humidity as Strings, Float limits, Float max and min values, and a reading time string.
 * The fields use capitalised names, so the setters assign them without this, because the lowercase
 * parameter names already differ.
 */
package com.synelin.coldchaincentermobile.vo;

import java.io.Serializable;

public class SensorsV2ChartVo implements Serializable {

	private static final long serialVersionUID = 7990795521957816647L;

	private int Sensor_Id;

	private String Dept_Id;

	// 传感器历史温度
	private String Data;

	// 湿度
	private String Humidity;

	// 最高温度限制
	private Float Hight_Limit_Temp;

	// 最低温度限制
	private Float Low_Limit_Temp;

	private Float MaxNum;

	private Float MinNum;

	private String Current_Temp_Time;

	public int getSensor_Id() {
		return Sensor_Id;
	}

	public void setSensor_Id(int sensor_Id) {
		Sensor_Id = sensor_Id;
	}

	public String getDept_Id() {
		return Dept_Id;
	}

	public void setDept_Id(String dept_Id) {
		Dept_Id = dept_Id;
	}

	public Float getMaxNum() {
		return MaxNum;
	}

	/**
	 * This setter takes a primitive float that is autoboxed, so MaxNum cannot be reset to null
	 * through it. setMinNum accepts a Float and can take null.
	 */
	public void setMaxNum(float maxNum) {
		MaxNum = maxNum;
	}

	public Float getMinNum() {
		return MinNum;
	}

	public void setMinNum(Float minNum) {
		MinNum = minNum;
	}

	public String getCurrent_Temp_Time() {
		return Current_Temp_Time;
	}

	public void setCurrent_Temp_Time(String current_Temp_Time) {
		Current_Temp_Time = current_Temp_Time;
	}

	public Float getHight_Limit_Temp() {
		return Hight_Limit_Temp;
	}

	public void setHight_Limit_Temp(Float hight_Limit_Temp) {
		Hight_Limit_Temp = hight_Limit_Temp;
	}

	public Float getLow_Limit_Temp() {
		return Low_Limit_Temp;
	}

	public void setLow_Limit_Temp(Float low_Limit_Temp) {
		Low_Limit_Temp = low_Limit_Temp;
	}

	public String getHumidity() {
		return Humidity;
	}

	public void setHumidity(String humidity) {
		Humidity = humidity;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
}
