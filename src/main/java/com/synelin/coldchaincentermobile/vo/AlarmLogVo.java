/*
 * Mutable holder for one alarm log record: a department id and a sent message, then an alarm log
 * id with the handling user and handling description. Every field is a String that starts null,
 * and the class adds no checks or conversion.
 */
package com.synelin.coldchaincentermobile.vo;

public class AlarmLogVo {
	private String dept_Id;

	private String send_Message;

	public String getDept_Id() {
		return dept_Id;
	}

	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	public String getSend_Message() {
		return send_Message;
	}

	public void setSend_Message(String send_Message) {
		this.send_Message = send_Message;
	}

	private String alarmlogId;

	private String dealUser;

	private String dealDesc;

	public String getAlarmlogId() {
		return alarmlogId;
	}

	public void setAlarmlogId(String alarmlogId) {
		this.alarmlogId = alarmlogId;
	}

	public String getDealUser() {
		return dealUser;
	}

	public void setDealUser(String dealUser) {
		this.dealUser = dealUser;
	}

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}
}
