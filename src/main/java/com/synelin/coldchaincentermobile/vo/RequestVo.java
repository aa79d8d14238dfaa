package com.synelin.coldchaincentermobile.vo;

import java.util.Map;

/**
 * One request to the server: its url, the form parameters and the class the data is mapped to.
 */
public class RequestVo {
	private String url;

	private Map<String, String> requestDataMap;

	/**
	 * Type each data element is mapped to, e.g. DBServicesVo.class for the server list.
	 */
	private Class<?> cls;

	public RequestVo(String url, Map<String, String> requestDataMap, Class<?> cls) {
		this.url = url;
		// May be null: LoginTest sends a request with no form parameters.
		this.requestDataMap = requestDataMap;
		this.cls = cls;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getRequestDataMap() {
		return requestDataMap;
	}

	public Class<?> getCls() {
		return cls;
	}
}
