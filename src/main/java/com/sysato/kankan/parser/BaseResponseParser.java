/*
 * Reads the common JSON envelope of a response and leaves the "data" payload to subclasses.
 * parseResponse must start with the parser on the envelope's START_OBJECT. It fills status,
 * message, time and code, calls parseData for a non-null "data", and offers any other field to
 * handleField before skipping it.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public abstract class BaseResponseParser<T extends BaseResponse> extends
		JsonResponseParser {

	private static final String logTag = BaseResponseParser.class.getName();

	@Override
	protected ParseResult parseContent(JsonParser parser) throws IOException {
		return parseResponse(parser);
	}

	protected abstract void parseData(JsonParser parser, T response)
			throws IOException;

	protected abstract boolean handleField(JsonParser parser, T response,
			String currentName) throws IOException;

	/**
	 * Called once per parseResponse to make the object that every field is written into.
	 */
	protected abstract T newResponse();

	protected T parseResponse(JsonParser parser) throws IOException {
		T response = newResponse();
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String currentName = parser.getCurrentName();
			if ("status".equals(currentName)) {
				parser.nextToken();
				response.status = parser.getText();
			} else if ("message".equals(currentName)) {
				parser.nextToken();
				response.message = parser.getText();
			} else if ("data".equals(currentName)) {
				// A JSON null "data" leaves the payload unset; otherwise parseData gets the parser
				// on the value's first token.
				if (parser.nextToken() != JsonToken.VALUE_NULL) {
					parseData(parser, response);
				}
			} else if ("timestamp".equals(currentName)) {
				parser.nextToken();
				// getLongValue throws when the value is not numeric.
				response.time = parser.getLongValue();
			} else if ("error_code".equals(currentName)) {
				parser.nextToken();
				response.code = parser.getIntValue();
			} else if (!handleField(parser, response, currentName)) {
				skipValue(parser);
			}
		}
		return response;
	}
}
