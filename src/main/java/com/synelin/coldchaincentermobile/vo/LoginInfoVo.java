/*
 * Serializable record of a logged-in user's details: user id and name, password, and the
 * department id with its full and short descriptions. All six fields are Strings that start null
 * and pass through their getters and setters unchanged.
 */
package com.synelin.coldchaincentermobile.vo;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfoVo implements Serializable {

	private static final long serialVersionUID = -1129932682959299864L;

	private String dept_Desc;

	private String dept_Desc_Short;

	private String dept_Id;

	/**
	 * pwd is an ordinary non-transient field, so it is included whenever the object is serialized.
	 */
	private String pwd;

	private String user_Id;

	private String user_Name;

	public String getDept_Desc() {
		return dept_Desc;
	}

	public String getDept_Desc_Short() {
		return dept_Desc_Short;
	}

	public String getDept_Id() {
		return dept_Id;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUser_Id() {
		return user_Id;
	}

	public String getUser_Name() {
		return user_Name;
	}

	public void setDept_Desc(String dept_Desc) {
		this.dept_Desc = dept_Desc;
	}

	public void setDept_Desc_Short(String dept_Desc_Short) {
		this.dept_Desc_Short = dept_Desc_Short;
	}

	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUser_Id(String user_Id) {
		this.user_Id = user_Id;
	}

	public void setUser_Name(String user_Name) {
		this.user_Name = user_Name;
	}
}
