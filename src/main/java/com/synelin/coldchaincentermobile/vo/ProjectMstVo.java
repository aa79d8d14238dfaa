/*
 * A plain data holder for a project's id and full name, each with its own getter and setter.
 */
package com.synelin.coldchaincentermobile.vo;

/**
 * A project master record.
 */
public class ProjectMstVo {
	private String id;

	private String fullName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
