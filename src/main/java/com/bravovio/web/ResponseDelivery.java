/*
 * HttpTask posts this to the main handler so that onResponse runs on the main thread.
 */
package com.bravovio.web;

class ResponseDelivery implements Runnable {
	final ResponseListener listener;
	final Response2 response;

	ResponseDelivery(ResponseListener listener, Response2 response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		listener.onResponse(response);
	}
}
