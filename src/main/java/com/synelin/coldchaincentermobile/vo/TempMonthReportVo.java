/*
 * Row of a monthly temperature report for one sensor: ids, gateway and sn, sensor description,
 * source table, report date, two morning and two afternoon temperature and humidity readings, and
 * the checking user and time. Every field is a String. Only getCheckTime transforms its value,
 * normalising the stored text to yyyy-MM-dd HH:mm when it carries a date separator.
 */
package com.synelin.coldchaincentermobile.vo;

import com.synelin.coldchaincentermobile.util.StringUtil;

import java.text.ParseException;
import java.util.Date;

public class TempMonthReportVo {

	private String id;

	private String deptId;

	private String gatewayId;

	private String sn;

	private String sensorDesc;

	private String sourceTable;

	/**
	 * tempDate and the eight reading fields are kept and returned as text, so this class does no
	 * number or date parsing for them.
	 */
	private String tempDate;

	private String amFirstTemp;
	
	private String amSecondTemp;
	
	private String pmFirstTemp;
	
	private String pmSecondTemp;
	
	private String amFirstHumi;
	
	private String amSecondHumi;
	
	private String pmFirstHumi;
	
	private String pmSecondHumi;
	
	private String checkUser;
	
	private String checkTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSensorDesc() {
		return sensorDesc;
	}

	public void setSensorDesc(String sensorDesc) {
		this.sensorDesc = sensorDesc;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	public String getTempDate() {
		return tempDate;
	}

	public void setTempDate(String tempDate) {
		this.tempDate = tempDate;
	}

	public String getAmFirstTemp() {
		return amFirstTemp;
	}

	public void setAmFirstTemp(String amFirstTemp) {
		this.amFirstTemp = amFirstTemp;
	}

	public String getAmSecondTemp() {
		return amSecondTemp;
	}

	public void setAmSecondTemp(String amSecondTemp) {
		this.amSecondTemp = amSecondTemp;
	}

	public String getPmFirstTemp() {
		return pmFirstTemp;
	}

	public void setPmFirstTemp(String pmFirstTemp) {
		this.pmFirstTemp = pmFirstTemp;
	}

	public String getPmSecondTemp() {
		return pmSecondTemp;
	}

	public void setPmSecondTemp(String pmSecondTemp) {
		this.pmSecondTemp = pmSecondTemp;
	}

	public String getAmFirstHumi() {
		return amFirstHumi;
	}

	public void setAmFirstHumi(String amFirstHumi) {
		this.amFirstHumi = amFirstHumi;
	}

	public String getAmSecondHumi() {
		return amSecondHumi;
	}

	public void setAmSecondHumi(String amSecondHumi) {
		this.amSecondHumi = amSecondHumi;
	}

	public String getPmFirstHumi() {
		return pmFirstHumi;
	}

	public void setPmFirstHumi(String pmFirstHumi) {
		this.pmFirstHumi = pmFirstHumi;
	}

	public String getPmSecondHumi() {
		return pmSecondHumi;
	}

	public void setPmSecondHumi(String pmSecondHumi) {
		this.pmSecondHumi = pmSecondHumi;
	}

	public String getCheckUser() {
		return checkUser;
	}

	public void setCheckUser(String checkUser) {
		this.checkUser = checkUser;
	}

	public String getCheckTime() {
		// When StringUtil.isEmpty reports checkTime as empty, no parsing is tried and null is
		// returned.
		String date = null;
		if (!StringUtil.isEmpty(checkTime)) {
			try {
				// The slash test comes first: a value with a slash is read as MM/dd/yyyy HH:mm:ss
				// and written back without seconds in year-month-day order.
				if (checkTime.contains("/")) {
					Date currentTempTime = StringUtil.parseDate(checkTime,"MM/dd/yyyy HH:mm:ss");
					date = StringUtil.dateFormt(currentTempTime,"yyyy-MM-dd HH:mm");

				} else {
					// A value with a dash goes through StringUtil's single-argument parseDate.
					// Text with neither separator is returned as stored.
					if (checkTime.contains("-")) {
						date = StringUtil.dateFormt(
								StringUtil.parseDate(checkTime),
								"yyyy-MM-dd HH:mm");
					} else {
						date = checkTime;
					}
				}
			} catch (ParseException e) {
				// A ParseException is printed and leaves date null, so callers get null rather
				// than the unparsed text.
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * The value is stored raw, and the getter does all conversion.
	 */
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
}
