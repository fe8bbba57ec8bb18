/*
 * Turns a JSON envelope whose "data" is an array of feed objects into a RowResponse with one
 * FeedItem2 per element, in order. BaseResponseParser handles the envelope and hands the array to
 * parseItems. parseItems maps known keys onto item fields and passes the nested "video" object to
 * parseVideo, which builds a Badge. Unknown keys are skipped and are logged when debugEnabled is
 * set.
 */
package com.sysato.kankan.parser;

import android.util.Log;

import com.sysato.kankan.model.Badge;
import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.FeedItem2;
import com.sysato.kankan.model.RowResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class FeedListParser extends BaseResponseParser {

	private static final String logTag = FeedListParser.class
			.getCanonicalName();
	/**
	 * Static and false, so unknown-key logging stays off unless this value is changed.
	 */
	private static boolean debugEnabled = false;

	protected RowResponse createData() {
		return new RowResponse();
	}

	protected void parseItems(JsonParser parser, RowResponse listResult)
			throws IOException {
		ArrayList<FeedItem2> items = new ArrayList<FeedItem2>();
		// Each pass starts on an element's START_OBJECT and builds one item; an empty array gives
		// a zero-length rows array.
		while (parser.nextToken() != JsonToken.END_ARRAY) {
			FeedItem2 item = new FeedItem2();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String currentName = parser.getCurrentName();
				if ("id".equals(currentName)) {
					// nextLongValue gives 0 when the value is not an integer, so a string id such
					// as "42" becomes 0.
					item.id = parser.nextLongValue(0);
				} else if ("content".equals(currentName)) {
					item.content = parser.nextTextValue();
				} else if ("url".equals(currentName)) {
					item.url = parser.nextTextValue();
				} else if ("created_at".equals(currentName)) {
					item.createdAt = parser.nextTextValue();
				} else if ("video".equals(currentName)) {
					// parseVideo advances onto the value itself, so no nextToken is needed here.
					item.video = parseVideo(parser);
				} else if ("title".equals(currentName)) {
					item.title = parser.nextTextValue();
				} else if ("image_url".equals(currentName)) {
					item.imageUrl = parser.nextTextValue();
				} else if ("click_url".equals(currentName)) {
					item.clickUrl = parser.nextTextValue();
				} else {
					if (debugEnabled) {
						Log.d(logTag, "Found tag that we don't recognize: "
								+ currentName);
					}
					skipValue(parser);
				}
			}
			items.add(item);
		}
		listResult.rows = new FeedItem2[items.size()];
		items.toArray(listResult.rows);
	}

	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseItems(parser, (RowResponse) response);
	}

	protected boolean handleField(JsonParser parser, RowResponse listResult,
			String currentName) {
		// Returning false lets BaseResponseParser skip every envelope field it does not know.
		return false;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String currentName) {
		return handleField(parser, (RowResponse) response, currentName);
	}

	@Override
	protected BaseResponse newResponse() {
		return createData();
	}

	/**
	 * A JSON null gives null.
	 * id falls back to -1 and the counts to 0 when not an integer.
	 */
	protected Badge parseVideo(JsonParser parser) throws IOException {
		// Steps onto the value; anything but an object start ends the method here.
		if (parser.nextToken() != JsonToken.START_OBJECT) {
			return null;
		}
		Badge video = new Badge();
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String currentName = parser.getCurrentName();
			if ("id".equals(currentName)) {
				video.id = parser.nextIntValue(-1);
			} else if ("type".equals(currentName)) {
				video.type = parser.nextTextValue();
			} else if ("title".equals(currentName)) {
				video.title = parser.nextTextValue();
			} else if ("image".equals(currentName)) {
				video.image = parser.nextTextValue();
			} else if ("play_count".equals(currentName)) {
				video.playCount = parser.nextIntValue(0);
			} else if ("episodes_count".equals(currentName)) {
				video.episodesCount = parser.nextIntValue(0);
			} else if ("duration".equals(currentName)) {
				video.duration = parser.nextIntValue(0);
			} else if ("avg_score".equals(currentName)) {
				// isNumeric accepts both integer and float tokens, so 8 becomes 8.0f, while a
				// string or null gives 0.0f.
				video.avgScore = parser.nextToken().isNumeric() ? parser.getFloatValue() : 0.0f;
			} else if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
				parser.nextToken();
				parser.skipChildren();
			}
		}
		return video;
	}
}
