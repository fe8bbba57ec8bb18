package com.bravovio.web;

/**
 * The answer of HttpConnectUtils.connect.
 */
public class HttpResponse {
	int code;
	String[] headers;
	public String body;

	public boolean isSuccess() {
		return code >= 200 && code < 300;
	}

	/**
	 * Name and value pairs, flat.
	 */
	public String[] getHeaders() {
		return headers;
	}
}
