/*
 * Produces an EmptyResponse and reads nothing into it: parseData consumes no tokens, and
 * handleField returns false for every field name, reporting it as unhandled.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EmptyResponse;

import org.codehaus.jackson.JsonParser;

public class EmptyJsonParser extends BaseResponseParser {

	protected EmptyResponse newInstance() {
		return new EmptyResponse();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data) {
		parseObject(jp, (EmptyResponse) data);
	}

	/**
	 * Consumes no tokens, so the parser stays wherever the caller left it.
	 */
	protected void parseObject(JsonParser jp, EmptyResponse data) {

	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) {
		return parseEmptyField(jp, (EmptyResponse) data, fieldName);
	}

	protected boolean parseEmptyField(JsonParser jp, EmptyResponse data,
			String fieldName) {
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

}
