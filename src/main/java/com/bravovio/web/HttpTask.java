/*
 * Runs one HttpExecutor request on a worker thread. For a List model it asks for the next page of
 * that url's list and appends the items to the page state. The answer is mapped from JSON onto the
 * model and cached, and a Response2 is posted to the listener on the main thread, with null data
 * on any failure.
 */
package com.bravovio.web;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

class HttpTask implements Runnable {
	final HttpRequest request;
	final Class<?> model;
	final ResponseListener listener;
	final int typeTag;
	final Bundle extras;

	HttpTask(HttpRequest request, Class<?> model, ResponseListener listener, int typeTag, Bundle extras) {
		this.request = request;
		this.model = model;
		this.listener = listener;
		this.typeTag = typeTag;
		this.extras = extras;
	}

	@Override
	public void run() {
		Object data = null;
		boolean hasMore = false;
		PageState state = null;
		if (model != null && List.class.isAssignableFrom(model)) {
			// The key is the url before the page query is added. Only getMore without refresh
			// keeps the pages so far, and anything else starts again at page 0.
			state = HttpExecutor.getPageState(request.getUriStr(), request.getMore && !request.refresh);
			synchronized (state) {
				// With state.page at 2, this asks for page 3.
				request.addQuery("page", state.page + 1);
			}
		}
		HttpResponse response = HttpConnectUtils.connect(request);
		if (model != null && response != null && response.isSuccess() && response.body != null) {
			try {
				Object result = JSON.parseObject(response.body, model);
				if (result != null) {
					HttpExecutor.putCache(model, result, response.body);
					if (state != null) {
						synchronized (state) {
							List<?> list = (List<?>) result;
							state.items.addAll(list);
							state.page++;
							// a page with nothing in it ends the list
							hasMore = !list.isEmpty();
							// A copy, so later pages do not change the list the listener holds.
							data = new ArrayList<Object>(state.items);
						}
					} else {
						data = result;
					}
				}
			} catch (RuntimeException e) {
				// an answer that does not map onto the model counts as a failure
			}
		}
		if (listener != null) {
			HttpExecutor.mainHandler.post(new ResponseDelivery(listener, new Response2(typeTag, extras, hasMore, data)));
		}
	}
}
