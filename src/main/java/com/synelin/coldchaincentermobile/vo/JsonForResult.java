package com.synelin.coldchaincentermobile.vo;

/**
 * The envelope of every server answer: success flag, message and data (a JSON object or array).
 */
public class JsonForResult {
	/**
	 * False marks a refusal; message may then be absent, as with the bare {"success":false} in
	 * LoginTest.
	 */
	private boolean success;

	private String message;

	/**
	 * Holds either a JSON object or an array, so callers check which before reading it.
	 */
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
