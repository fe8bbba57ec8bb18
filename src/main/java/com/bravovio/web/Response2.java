package com.bravovio.web;

import android.os.Bundle;

/**
 * An answer: the request's type tag and extras as given, and the mapped model (null on failure).
 * For list models data is the list of every page loaded so far.
 */
public class Response2 {
	public int requestType;
	public Bundle extras;
	public boolean hasMore;
	public Object data;

	public Response2(int requestType, Bundle extras, boolean hasMore, Object data) {
		this.requestType = requestType;
		this.extras = extras;
		this.hasMore = hasMore;
		this.data = data;
	}
}
