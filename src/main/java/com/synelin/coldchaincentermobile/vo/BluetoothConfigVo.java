package com.synelin.coldchaincentermobile.vo;

/**
 * A Bluetooth device in the printer list; connection marks the connected one.
 */
public class BluetoothConfigVo {
	private String name;

	private String address;

	/**
	 * False until setConnection is called; neither constructor sets it.
	 */
	private boolean connection;

	public BluetoothConfigVo() {

	}

	/**
	 * The device starts out not connected.
	 */
	public BluetoothConfigVo(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public boolean isConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}
}
