/*
 * Serializable, time-ordered sample for one sensor chart: sensor and department ids, Float current
 * temperature, humidity and limits, and the reading time as a string. compareTo parses that string
 * through StringUtil so that a list of samples can be sorted by reading time.
 * getFormatCurrentTempTime re-renders the same string in a caller's pattern.
 */
package com.synelin.coldchaincentermobile.vo;

import android.annotation.SuppressLint;

import com.synelin.coldchaincentermobile.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class SensorsV3ChartVo implements Serializable, Comparable<SensorsV3ChartVo> {

	private static final long serialVersionUID = 7990795521957816647L;

	private String Sensor_Id;

	private String Dept_Id;

	private Float Current_Temp;

	// 湿度
	private Float Current_Humi;

	// 最高温度限制
	private Float Hight_Limit_Temp;

	// 最低温度限制
	private Float Low_Limit_Temp;


	private String Current_Temp_Time;

	public String getSensor_Id() {
		return Sensor_Id;
	}

	public void setSensor_Id(String sensor_Id) {
		Sensor_Id = sensor_Id;
	}

	public String getDept_Id() {
		return Dept_Id;
	}

	public void setDept_Id(String dept_Id) {
		Dept_Id = dept_Id;
	}

	public Float getCurrent_Temp() {
		return Current_Temp;
	}

	public void setCurrent_Temp(Float current_Temp) {
		Current_Temp = current_Temp;
	}

	public Float getCurrent_Humi() {
		return Current_Humi;
	}

	public void setCurrent_Humi(Float current_Humi) {
		Current_Humi = current_Humi;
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

	/**
	 * Unlike SensorDataVo, no separator check is made here, and a ParseException reaches the
	 * caller instead of being printed.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormatCurrentTempTime(String patten) throws ParseException {
		return StringUtil.dateFormt(StringUtil.parseDate(Current_Temp_Time), patten);
	}

	@Override
	public int compareTo(SensorsV3ChartVo another) {
		// result starts at 1 and stays 1 if either time fails to parse, so that pair compares as
		// this sample coming after another. Otherwise the Date comparison orders earlier readings
		// first.
		int result = 1;
		try {
			Date firstDate = StringUtil.parseDate(getCurrent_Temp_Time());
			Date secDate = StringUtil.parseDate(another.getCurrent_Temp_Time());
			result = firstDate.compareTo(secDate);
		} catch (ParseException e) {
		}
		return result;
	}
}
