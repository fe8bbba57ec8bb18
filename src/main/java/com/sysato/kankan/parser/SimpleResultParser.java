/*
 * Parses a response whose envelope fields are kept but whose "data" payload is discarded,
 * producing an EmptyData. parseData passes any non-null "data" to skipCurrentValue.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EmptyData;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public class SimpleResultParser extends BaseResponseParser {

	protected EmptyData createData() {
		return new EmptyData();
	}

	protected void skipData(JsonParser parser, EmptyData data)
			throws IOException {
		skipCurrentValue(parser);
	}

	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		skipData(parser, (EmptyData) response);
	}

	protected boolean handleField(JsonParser parser, EmptyData response,
			String currentName) {
		// Returning false leaves every unknown envelope field to be skipped.
		return false;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String currentName) {
		return handleField(parser, (EmptyData) response, currentName);
	}

	@Override
	protected BaseResponse newResponse() {
		return createData();
	}

}
