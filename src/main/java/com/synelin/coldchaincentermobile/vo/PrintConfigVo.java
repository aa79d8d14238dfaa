/*
 * Print target settings in two shapes: a name and bluAddress pair for printType 0, or an
 * ipAddress, port and imei triple for printType 1. Each constructor fills one group and sets the
 * matching type, and the other group stays null.
 */
package com.synelin.coldchaincentermobile.vo;

public class PrintConfigVo {

	private int printType = 0;// 默认蓝牙打印

	private String ipAddress;

	private String port;

	private String imei;

	private String name;

	private String bluAddress;

	public PrintConfigVo() {

	}

	/**
	 * Leaves ipAddress, port and imei null. printType 0 matches the field default but is set again
	 * here.
	 */
	public PrintConfigVo(String name, String bluAddress) {
		this.name = name;
		this.bluAddress = bluAddress;
		this.printType = 0;
	}

	public PrintConfigVo(String ipAddress, String port, String imei) {
		this.ipAddress = ipAddress;
		this.port = port;
		this.imei = imei;
		this.printType = 1;
	}

	public int getPrintType() {
		return printType;
	}

	/**
	 * Changing the type does not clear or check the other group's fields, so callers must keep the
	 * type and the fields in step.
	 */
	public void setPrintType(int printType) {
		this.printType = printType;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBluAddress() {
		return bluAddress;
	}

	public void setBluAddress(String bluAddress) {
		this.bluAddress = bluAddress;
	}

	@Override
	public String toString() {
		return "PrintConfigVo [printType=" + printType + ", ipAddress="
				+ ipAddress + ", port=" + port + ", imei=" + imei + ", name="
				+ name + ", bluAddress=" + bluAddress + "]";
	}
}
