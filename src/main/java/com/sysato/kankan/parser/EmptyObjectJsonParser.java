/*
 * Produces an EmptyResult and throws away the data object's contents. parseObject walks to the
 * object's closing brace, skipping every value, while handleField returns false for every
 * top-level field.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EmptyResult;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class EmptyObjectJsonParser extends BaseResponseParser {
	private static final String TAG = EmptyObjectJsonParser.class.getName();

	protected EmptyResult newInstance() {
		return new EmptyResult();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data)
			throws IOException {
		parseObject(jp, (EmptyResult) data);
	}

	protected void parseObject(JsonParser jp, EmptyResult data)
			throws IOException {
		// Assuming the object's START_OBJECT is current, each pass lands on a FIELD_NAME and
		// skipValue consumes its value, nested objects included, so the loop ends on this object's
		// own END_OBJECT. The getCurrentName result is not used.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			jp.getCurrentName();
			skipValue(jp);
		}
	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) {
		return parseEmptyField(jp, (EmptyResult) data, fieldName);
	}

	protected boolean parseEmptyField(JsonParser jp, EmptyResult data,
			String fieldName) {
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

}
