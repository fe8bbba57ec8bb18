/*
 * Turns a JSON envelope whose "data" is an array of objects into a DetailExtraInfo whose images
 * array holds one NamedImage per element. BaseResponseParser handles the envelope fields and calls
 * parseData on a non-null "data". parseItems then walks the array element by element.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.NamedImage;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class NamedItemListParser extends BaseResponseParser {

	protected DetailExtraInfo createData() {
		return new DetailExtraInfo();
	}

	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		// The cast holds because newResponse creates a DetailExtraInfo for each parse.
		parseItems(parser, (DetailExtraInfo) response);
	}

	protected void parseItems(JsonParser parser, DetailExtraInfo result)
			throws IOException {
		ArrayList<NamedImage> items = new ArrayList<NamedImage>();
		// Ends at the array's END_ARRAY; an empty array gives a zero-length images array.
		while (parser.nextToken() != JsonToken.END_ARRAY) {
			NamedImage item = new NamedImage();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String currentName = parser.getCurrentName();
				if ("name".equals(currentName)) {
					item.name = parser.getText();
				} else if ("id".equals(currentName)) {
					item.id = parser.getText();
				} else if ("image".equals(currentName)) {
					item.imageUrl = parser.getText();
				}
			}
			items.add(item);
		}
		NamedImage[] namedItems = new NamedImage[items.size()];
		items.toArray(namedItems);
		result.images = namedItems;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String currentName) {
		return handleField(parser, (DetailExtraInfo) response, currentName);
	}

	protected boolean handleField(JsonParser parser, DetailExtraInfo response,
			String currentName) {
		// Returning false makes BaseResponseParser skip every envelope field it does not know
		// itself.
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return createData();
	}

}
