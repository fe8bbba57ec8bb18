package com.bravovio.web;

/**
 * Receives the answer of an HttpExecutor request on the main thread.
 */
public interface ResponseListener {
	void onResponse(Response2 response);
}
