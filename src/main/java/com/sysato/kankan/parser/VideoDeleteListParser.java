/*
 * Parses a JSON array of deleted-video records into DeletedVideoInfo entries stored in the tracks
 * array of an ItemListResponse. newResponse supplies the empty response, parseData casts it and
 * calls parseDeletedVideos, and handleField returns false for every top-level field through
 * parseDeletedVideosField.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.DeletedVideoInfo;
import com.sysato.kankan.model.ItemListResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class VideoDeleteListParser extends BaseResponseParser {
	private static final String TAG = VideoDeleteListParser.class.getName();

	protected ItemListResponse createResult() {
		return new ItemListResponse();
	}
	
	protected void parseDeletedVideos(JsonParser parser, ItemListResponse result) throws IOException {
		
		ArrayList<DeletedVideoInfo> lst = new ArrayList<DeletedVideoInfo>();
		// Expects the parser on START_ARRAY; each outer step reaches either the next object's
		// START_OBJECT or the closing END_ARRAY.
		while(parser.nextToken() != JsonToken.END_ARRAY) {
			//· While the current token is not "END_OBJECT", keep parsing...
			DeletedVideoInfo item = new DeletedVideoInfo();

			while (parser.nextToken() != JsonToken.END_OBJECT) {
				//· Get the JSON property
				String f = parser.getCurrentName();

				if ("video_id".equals(f)) {				
					// A non-integer video_id reads as -1, while is_deleted and updated_at fall
					// back to 0. A field that is absent keeps the DeletedVideoInfo default.
					item.videoId = parser.nextIntValue(-1);
				} else if ("is_deleted".equals(f)) {		
					item.isDeleted= parser.nextIntValue(0);
				} else if ("updated_at".equals(f)) {
					item.updatedAt = parser.nextLongValue(0);
				} else {
					skipValue(parser);
				}
			}
			lst.add(item);
		}
		// tracks is always assigned, as a zero-length array when the JSON array is empty.
		result.tracks = new DeletedVideoInfo[lst.size()];
		lst.toArray(result.tracks);
	
	}
	
	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseDeletedVideos(parser, (ItemListResponse) response);
	}

	protected boolean parseDeletedVideosField(JsonParser parser,
			ItemListResponse result, String f) {
		boolean recognized = false;
		
		return recognized;
	}
	
	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String f) {
		return parseDeletedVideosField(parser, (ItemListResponse) response, f);
	}

	@Override
	protected BaseResponse newResponse() {
		return createResult();
	}
}
