package com.synelin.coldchaincentermobile.vo;

/**
 * A sensor fitted to a piece of transport equipment; checked marks the one picked in the list.
 */
public class SensorConfigVo {
	private String sn;

	private String sensorDesc;

	private String equipmentName;

	/**
	 * Defaults to false, so a freshly mapped list shows nothing picked until one is set.
	 */
	private boolean checked;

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

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
