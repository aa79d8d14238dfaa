/*
 * Dashboard statistics bundle: int expiringDay, alarmCount and msgCount values, one
 * AlarmTypeCountVo for the chart, and a list of per-department AlarmTypeCountVo entries.
 */
package com.synelin.coldchaincentermobile.vo;

import java.util.ArrayList;
import java.util.List;

public class StatisticsChartVo {

	private int expiringDay;

	private int alarmCount;

	private int msgCount;

	/**
	 * Both objects start non-null, as an empty tally and an empty ArrayList, so readers can use
	 * them before any setter runs. The setters replace them and can pass null.
	 */
	private AlarmTypeCountVo countForChart = new AlarmTypeCountVo();

	private List<AlarmTypeCountVo> alarmTypeCountList = new ArrayList<AlarmTypeCountVo>();

	public int getExpiringDay() {
		return expiringDay;
	}

	public void setExpiringDay(int expiringDay) {
		this.expiringDay = expiringDay;
	}

	public int getAlarmCount() {
		return alarmCount;
	}

	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public AlarmTypeCountVo getCountForChart() {
		return countForChart;
	}

	public void setCountForChart(AlarmTypeCountVo countForChart) {
		this.countForChart = countForChart;
	}

	/**
	 * Returns the held list itself, so adding to it changes this object's contents.
	 */
	public List<AlarmTypeCountVo> getAlarmTypeCountList() {
		return alarmTypeCountList;
	}

	public void setAlarmTypeCountList(
			List<AlarmTypeCountVo> alarmTypeCountList) {
		this.alarmTypeCountList = alarmTypeCountList;
	}

	@Override
	public String toString() {
		return "StatisticsChartVo [expiringDay=" + expiringDay
				+ ", alarmCount=" + alarmCount + ", msgCount=" + msgCount
				+ ", countForChart=" + countForChart + ", alarmTypeCountList="
				+ alarmTypeCountList + "]";
	}

}
