package com.dradetor.mobile.register.common.libary.data;

/**
 * What NetworkHelper is asked to fetch: the address and a tag that names the caller.
 */
public class TaskParams {
	private String urlString;
	private int tag;

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
