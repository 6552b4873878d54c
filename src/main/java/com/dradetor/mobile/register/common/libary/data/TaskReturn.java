package com.dradetor.mobile.register.common.libary.data;

/**
 * The HTTP status code and the body of one answer, read by NetworkHelper.
 */
public class TaskReturn {
	private final int responseCode;
	private final String responseMessage;

	public TaskReturn(int responseCode, String responseMessage) {
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}
}
