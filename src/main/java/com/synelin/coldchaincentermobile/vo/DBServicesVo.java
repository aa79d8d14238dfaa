package com.synelin.coldchaincentermobile.vo;

/**
 * One server the app can log in to; version "2" or "3" picks the interface path.
 */
public class DBServicesVo {
	private String id;

	private String url;

	private String name;

	/**
	 * Kept as text and compared as a string, not as a number.
	 */
	private String version;

	/**
	 * All fields stay null until their setters are called.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
