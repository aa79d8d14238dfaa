/*
 * Per-department alarm tally: a department id and description with three int counters for
 * temperature, outage and stop alarms. StatisticsChartVo holds one of these for its chart plus a
 * list of them, and its toString embeds this class's toString.
 */
package com.synelin.coldchaincentermobile.vo;

public class AlarmTypeCountVo {
	private String deptId;
	private String deptDesc;

	/**
	 * The three counters are primitives, so a new instance reports 0 for each until set. No method
	 * here adds to them or checks for negatives.
	 */
	private int tempAlarmCount;

	private int outageAlarmCount;

	private int stopAlarmCount;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptDesc() {
		return deptDesc;
	}

	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}

	public int getTempAlarmCount() {
		return tempAlarmCount;
	}

	public void setTempAlarmCount(int tempAlarmCount) {
		this.tempAlarmCount = tempAlarmCount;
	}

	public int getOutageAlarmCount() {
		return outageAlarmCount;
	}

	public void setOutageAlarmCount(int outageAlarmCount) {
		this.outageAlarmCount = outageAlarmCount;
	}

	public int getStopAlarmCount() {
		return stopAlarmCount;
	}

	public void setStopAlarmCount(int stopAlarmCount) {
		this.stopAlarmCount = stopAlarmCount;
	}

	@Override
	public String toString() {
		return "AlarmTypeCountVo [deptId=" + deptId + ", deptDesc=" + deptDesc
				+ ", tempAlarmCount=" + tempAlarmCount + ", outageAlarmCount="
				+ outageAlarmCount + ", stopAlarmCount=" + stopAlarmCount + "]";
	}

}
