/*
 * Builds a FeedResult from a feed response. parseData reads the data array into items, and
 * parseFeedField picks up the top-level related, people and total_count fields. parseFeedItem
 * turns each array element into a CategoryInfo2, and parsePeople turns the people object into a
 * CategoryItem. Inside items, fields that aren't recognised are passed over with skipValue; at the
 * top level they are reported as unhandled by returning false.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.CategoryItem;
import com.sysato.kankan.model.FeedResult;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class FeedJsonParser extends BaseResponseParser {
	private static final String TAG = FeedJsonParser.class.getName();

	/**
	 * Expects the item's START_OBJECT to be current. Each loop pass lands on a FIELD_NAME, and the
	 * nextXxxValue call moves onto its value. nextTextValue yields null for a value that isn't a
	 * string, and the int reads fall back to -1 when the value isn't an integer, so "line1_type":
	 * "2" gives -1.
	 */
	private static CategoryInfo2 parseFeedItem(JsonParser jp)
			throws IOException {
		CategoryInfo2 result = new CategoryInfo2();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			if ("title".equals(fieldName)) {
				result.title = jp.nextTextValue();
			} else if ("image_url".equals(fieldName)) {
				result.imageUrl = jp.nextTextValue();
			} else if ("url".equals(fieldName)) {
				result.url = jp.nextTextValue();
			} else if ("play_url".equals(fieldName)) {
				result.playUrl = jp.nextTextValue();
			} else if ("line1_type".equals(fieldName)) {
				result.line1Type = jp.nextIntValue(-1);
			} else if ("line1_value".equals(fieldName)) {
				result.line1Value = jp.nextTextValue();
			} else if ("line2_type".equals(fieldName)) {
				result.line2Type = jp.nextIntValue(-1);
			} else if ("line2_value".equals(fieldName)) {
				result.line2Value = jp.nextTextValue();
			} else {
				skipValue(jp);
			}
		}
		return result;
	}

	/**
	 * Uses the same field loop as parseFeedItem. id falls back to -1 and weibo_id to -1L when the
	 * value isn't an integer.
	 */
	private static CategoryItem parsePeople(JsonParser jp) throws IOException {
		CategoryItem result = new CategoryItem();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			if ("id".equals(fieldName)) {
				result.id = jp.nextIntValue(-1);
			} else if ("name".equals(fieldName)) {
				result.name = jp.nextTextValue();
			} else if ("weibo_id".equals(fieldName)) {
				result.weiboId = jp.nextLongValue(-1L);
			} else {
				skipValue(jp);
			}
		}
		return result;
	}

	protected FeedResult newInstance() {
		return new FeedResult();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data)
			throws IOException {
		parseItems(jp, (FeedResult) data);
	}

	/**
	 * Expects the array's START_ARRAY to be current. Each nextToken in the loop is an element's
	 * START_OBJECT, which parseFeedItem consumes through its END_OBJECT. items stays null for an
	 * empty array.
	 */
	protected void parseItems(JsonParser jp, FeedResult data) throws IOException {
		ArrayList<CategoryInfo2> categoryList = new ArrayList<CategoryInfo2>();
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			CategoryInfo2 item = parseFeedItem(jp);
			categoryList.add(item);
		}
		if (categoryList.size() > 0) {
			data.items = new CategoryInfo2[categoryList.size()];
			categoryList.toArray(data.items);
		}
	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) throws IOException {
		return parseFeedField(jp, (FeedResult) data, fieldName);
	}

	/**
	 * Returns true once the field's value has been consumed. For any other field name it returns
	 * false without moving the parser.
	 */
	protected boolean parseFeedField(JsonParser jp, FeedResult data,
			String fieldName) throws IOException {
		if ("related".equals(fieldName)) {
			// A JSON null leaves related null. Otherwise the token is the array start, and the
			// elements are read as in parseItems.
			if (jp.nextToken() != JsonToken.VALUE_NULL) {
				ArrayList<CategoryInfo2> categoryList = new ArrayList<CategoryInfo2>();
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					CategoryInfo2 item = parseFeedItem(jp);
					categoryList.add(item);
				}
				if (categoryList.size() > 0) {
					data.related = new CategoryInfo2[categoryList.size()];
					categoryList.toArray(data.related);
				}
			}
		} else if ("people".equals(fieldName)) {
			if (jp.nextToken() != JsonToken.VALUE_NULL) {
				data.people = parsePeople(jp);
			}
		} else if ("total_count".equals(fieldName)) {
			// Falls back to 0 when total_count isn't an integer.
			data.totalCount = jp.nextIntValue(0);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

}
