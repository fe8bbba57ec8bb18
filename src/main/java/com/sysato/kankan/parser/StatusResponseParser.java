/*
 * Reads a flat JSON object into IsFeedsPublicModel. status and message are taken as text, data is
 * read as an int into isPublic, and timestamp is read as a long. parseContent simply forwards to
 * parseStatusResponse.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.IsFeedsPublicModel;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class StatusResponseParser extends JsonResponseParser {
	@Override
	protected ParseResult parseContent(JsonParser parser) throws IOException {
		return parseStatusResponse(parser);
	}

	protected IsFeedsPublicModel parseStatusResponse(JsonParser parser) throws IOException {
		IsFeedsPublicModel response = new IsFeedsPublicModel();
		// Unlisted fields have no skip branch. A scalar value is stepped over by the next
		// iteration, but the END_OBJECT of a nested object would end this loop early.
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String f = parser.getCurrentName();
			if("status".equals(f)) {
				parser.nextToken();
				response.status = parser.getText();
			} else if ("message".equals(f)) {
			    parser.nextToken();
			    response.message = parser.getText();
			} else if ("data".equals(f)) {
			    parser.nextToken();
			    // getIntValue requires a numeric token; for example, data 1 gives isPublic 1.
			    response.isPublic = parser.getIntValue();
			} else if ("timestamp".equals(f)) {
			    parser.nextToken();
			    response.timestamp = parser.getLongValue();
			}
		}
		return response;
	}
}
