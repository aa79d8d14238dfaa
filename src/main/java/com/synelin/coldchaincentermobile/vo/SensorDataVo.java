/*
 * Serializable snapshot of one sensor: identity and type, high and low temperature limits, current
 * temperature and humidity, int alarms and t_Status values, and the time of the current reading.
 * The time is stored as the raw string the caller set. Both getCurrent_Temp_Time overloads
 * normalise it on read through StringUtil, choosing a parse path by the separator the string
 * contains.
 */
package com.synelin.coldchaincentermobile.vo;

import com.synelin.coldchaincentermobile.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * Sensor数据集
 */
public class SensorDataVo implements Serializable {
	private static final long serialVersionUID = -8544133594783274073L;

	private String equipment_type;

	private String sensor_Id;

	private String sensor_Desc;

	private String sensor_type;

	/**
	 * Limits and readings are boxed Doubles, so each may be null when no value was set, and
	 * callers that unbox them must check first.
	 */
	private Double hight_Limit_Temp;

	private Double low_Limit_Temp;

	private Double current_Temp;

	private Double current_Humi;

	private String current_Temp_Time;

	/**
	 * These ints default to 0 when never set.
	 */
	private int alarms;

	private int t_Status;

	public String getEquipment_type() {
		return equipment_type;
	}

	public void setEquipment_type(String equipment_type) {
		this.equipment_type = equipment_type;
	}

	/**
	 * @return the sensor_Id
	 */
	public String getSensor_Id() {
		return sensor_Id;
	}

	/**
	 * @param sensor_Id
	 *            the sensor_Id to set
	 */
	public void setSensor_Id(String sensor_Id) {
		this.sensor_Id = sensor_Id;
	}

	/**
	 * @return the sensor_Desc
	 */
	public String getSensor_Desc() {
		return sensor_Desc;
	}

	/**
	 * @param sensor_Desc
	 *            the sensor_Desc to set
	 */
	public void setSensor_Desc(String sensor_Desc) {
		this.sensor_Desc = sensor_Desc;
	}

	/**
	 * @return the sensor_type
	 */
	public String getSensor_type() {
		return sensor_type;
	}

	/**
	 * @param sensor_type
	 *            the sensor_type to set
	 */
	public void setSensor_type(String sensor_type) {
		this.sensor_type = sensor_type;
	}

	/**
	 * @return the hight_Limit_Temp
	 */
	public Double getHight_Limit_Temp() {
		return hight_Limit_Temp;
	}

	/**
	 * @param hight_Limit_Temp
	 *            the hight_Limit_Temp to set
	 */
	public void setHight_Limit_Temp(Double hight_Limit_Temp) {
		this.hight_Limit_Temp = hight_Limit_Temp;
	}

	/**
	 * @return the low_Limit_Temp
	 */
	public Double getLow_Limit_Temp() {
		return low_Limit_Temp;
	}

	/**
	 * @param low_Limit_Temp
	 *            the low_Limit_Temp to set
	 */
	public void setLow_Limit_Temp(Double low_Limit_Temp) {
		this.low_Limit_Temp = low_Limit_Temp;
	}

	/**
	 * @return the current_Temp
	 */
	public Double getCurrent_Temp() {
		return current_Temp;
	}

	/**
	 * @param current_Temp
	 *            the current_Temp to set
	 */
	public void setCurrent_Temp(Double current_Temp) {
		this.current_Temp = current_Temp;
	}

	/**
	 * @return the current_Humi
	 */
	public Double getCurrent_Humi() {
		return current_Humi;
	}

	/**
	 * @param current_Humi
	 *            the current_Humi to set
	 */
	public void setCurrent_Humi(Double current_Humi) {
		this.current_Humi = current_Humi;
	}

	/**
	 * @return the current_Temp_Time
	 */
	public String getCurrent_Temp_Time() {
		// Requires current_Temp_Time to be non-null, because contains is called on it before any
		// check. A value with a slash is read as MM/dd/yyyy HH:mm:ss and rewritten as yyyy-MM-dd
		// HH:mm, which drops the seconds and reorders the date. The slash test runs first, so a
		// string holding both separators takes this path.
		String date = null;
		try {
			if (current_Temp_Time.contains("/")) {
				Date currentTempTime = StringUtil.parseDate(current_Temp_Time,
						"MM/dd/yyyy HH:mm:ss");
				date = StringUtil.dateFormt(currentTempTime,
						"yyyy-MM-dd HH:mm");

			} else {
				// A value with a dash is parsed with StringUtil's single-argument parseDate and
				// then reformatted. Any value with neither separator is returned as stored.
				if (current_Temp_Time.contains("-")) {
					date = StringUtil.dateFormt(
							StringUtil.parseDate(current_Temp_Time),
							"yyyy-MM-dd HH:mm");
				} else {
					date = current_Temp_Time;
				}
			}
		} catch (ParseException e) {
			// On a ParseException the trace is printed and null is returned, since date is still
			// null.
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * @return the current_Temp_Time
	 */
	public String getCurrent_Temp_Time(String pattern) {
		// Same branching as the overload above, but the caller's pattern is used for output in the
		// slash and dash paths. The pass-through path ignores the pattern.
		String date = null;
		try {
			if (current_Temp_Time.contains("/")) {
				Date currentTempTime = StringUtil.parseDate(current_Temp_Time,
						"MM/dd/yyyy HH:mm:ss");
				date = StringUtil.dateFormt(currentTempTime, pattern);

			} else {
				if (current_Temp_Time.contains("-")) {
					date = StringUtil.dateFormt(
							StringUtil.parseDate(current_Temp_Time), pattern);
				} else {
					date = current_Temp_Time;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * @param current_Temp_Time
	 *            the current_Temp_Time to set
	 */
	public void setCurrent_Temp_Time(String current_Temp_Time) {
		// The value is stored as given, and conversion happens only when a getter reads it.
		this.current_Temp_Time = current_Temp_Time;
	}

	public int getAlarms() {
		return alarms;
	}

	public void setAlarms(int alarms) {
		this.alarms = alarms;
	}

	public int getT_Status() {
		return t_Status;
	}

	public void setT_Status(int t_Status) {
		this.t_Status = t_Status;
	}
}
