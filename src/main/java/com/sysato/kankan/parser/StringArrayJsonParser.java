/*
 * Produces an AppEvent whose values are the texts of a JSON array's elements. parseArray collects
 * them in order, and handleField returns false for every top-level field, reporting it as
 * unhandled.
 */
package com.sysato.kankan.parser;

import android.text.TextUtils;

import com.sysato.kankan.model.AppEvent;
import com.sysato.kankan.model.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class StringArrayJsonParser extends BaseResponseParser {

	protected AppEvent newInstance() {
		return new AppEvent();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data)
			throws IOException {
		parseArray(jp, (AppEvent) data);
	}

	/**
	 * Expects the START_ARRAY to be current. Null and empty texts are dropped, so ["a","","b"]
	 * gives {"a","b"}. values is always assigned, as a zero-length array when nothing is left.
	 */
	protected void parseArray(JsonParser jp, AppEvent data) throws IOException {
		ArrayList<String> tids = new ArrayList<String>();
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			String temp = jp.getText();
			if (!TextUtils.isEmpty(temp)) {
				tids.add(temp);
			}
		}
		data.values = new String[tids.size()];
		if (tids.size() > 0)
			tids.toArray(data.values);
	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) {
		return parseStringField(jp, (AppEvent) data, fieldName);
	}

	protected boolean parseStringField(JsonParser jp, AppEvent data,
			String fieldName) {
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

}
