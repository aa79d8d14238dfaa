package com.synelin.coldchaincentermobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A department along with its sensor readings.
 */
public class TempDisplayVo implements Serializable {
	private static final long serialVersionUID = 2547674115193143054L;

	private String dept_Desc;

	private String dept_Desc_Short;

	private String dept_Id;

	private String parent_Id;

	/**
	 * The list starts empty, so callers can add to it without a null check, unless setSensors was
	 * given null.
	 */
	private List<SensorDataVo> sensors = new ArrayList<SensorDataVo>();

	/**
	 * @return the dept_Id
	 */
	public String getDept_Id() {
		return dept_Id;
	}

	/**
	 * @param dept_Id
	 *            the dept_Id to set
	 */
	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	/**
	 * @return the dept_Desc
	 */
	public String getDept_Desc() {
		return dept_Desc;
	}

	/**
	 * @param dept_Desc
	 *            the dept_Desc to set
	 */
	public void setDept_Desc(String dept_Desc) {
		this.dept_Desc = dept_Desc;
	}

	/**
	 * @return the dept_Desc_Short
	 */
	public String getDept_Desc_Short() {
		return dept_Desc_Short;
	}

	/**
	 * @param dept_Desc_Short
	 *            the dept_Desc_Short to set
	 */
	public void setDept_Desc_Short(String dept_Desc_Short) {
		this.dept_Desc_Short = dept_Desc_Short;
	}

	/**
	 * @return the parent_Id
	 */
	public String getParent_Id() {
		return parent_Id;
	}

	/**
	 * @param parent_Id
	 *            the parent_Id to set
	 */
	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	/**
	 * @return the sensors
	 */
	public List<SensorDataVo> getSensors() {
		return sensors;
	}

	/**
	 * @param sensors
	 *            the sensors to set
	 */
	public void setSensors(List<SensorDataVo> sensors) {
		this.sensors = sensors;
	}

}
