/*
 * Parses a video-detail JSON object into a Clip: id, name, type, and an items array of
 * RecommendUser entries, each of which may carry two label lines read into Comment objects. Both
 * parseContent and parseResponse go straight to parseDetail, which reads the top-level object
 * field by field. The BaseResponseParser hooks map onto this class's helpers: newResponse to
 * createResult, parseData to parseDetailItems, and handleField to parseDetailField.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.Clip;
import com.sysato.kankan.model.Comment;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.RecommendUser;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class VideoDetailParser2 extends BaseResponseParser {

	public static final String TAG = VideoDetailParser2.class.getName();
					
	/**
	 * Called while the parser is on the line1 or line2 field name. The first nextToken reaches
	 * START_OBJECT, whose current name matches neither key, and the loop then reads type (default
	 * -1) and value until the object's END_OBJECT.
	 */
	private Comment parseLabel(JsonParser parser) throws IOException {
		Comment comment = new Comment();
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String f = parser.getCurrentName();
			if ("type".equals(f)) {				
				comment.type = parser.nextIntValue(-1);
			} else if ("value".equals(f)) {
				comment.content = parser.nextTextValue();
			}
		}
		return comment;		
	}
		
	protected Clip createResult() {
		return new Clip();
	}

	@Override
	protected ParseResult parseContent(JsonParser parser) throws IOException {
		return parseDetail(parser);
	}

	protected void parseDetailItems(JsonParser parser, Clip detail) throws IOException {
		ArrayList<RecommendUser> lst = new ArrayList<RecommendUser>();
		// Expects the parser on START_ARRAY; each outer step yields the next item's START_OBJECT
		// or the END_ARRAY.
		while(parser.nextToken() != JsonToken.END_ARRAY) {
			//· While the current token is not "END_OBJECT", keep parsing...
			RecommendUser item = new RecommendUser();

			while (parser.nextToken() != JsonToken.END_OBJECT) {
				//· Get the JSON property
				String f = parser.getCurrentName();

				if ("title".equals(f)) {	
					item.title = parser.nextTextValue();
				} else if ("image".equals(f)) {		
					item.image = parser.nextTextValue();
				} else if ("detail_url".equals(f)) {
					item.detailUrl = parser.nextTextValue();
				} else if ("gender".equals(f)) {
					item.gender = parser.nextIntValue(-1);
				} else if ("play_url".equals(f)) {
					item.playUrl = parser.nextTextValue();
				} else if ("line1".equals(f)) {
					item.line1 = parseLabel(parser);
				} else if ("line2".equals(f)) {
					item.line2 = parseLabel(parser);
				} else if ("is_vip".equals(f)) {
					// isVip is true only for a JSON true token; any other value gives false.
					item.isVip = parser.nextToken() == JsonToken.VALUE_TRUE;					
				} else {
					skipValue(parser);
				}
			}
			lst.add(item);
		}
		// items is always assigned once this runs, as a zero-length array for an empty JSON array.
		detail.items = new RecommendUser[lst.size()];
		lst.toArray(detail.items);
	
	}
	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseDetailItems(parser, (Clip) response);
	}

	/**
	 * Always returns false here, so parseDetail skips every field it does not name itself. An
	 * override that returns true must consume the field's value, because skipValue is then not
	 * called.
	 */
	protected boolean parseDetailField(JsonParser parser, Clip result, String f) {
		boolean recognized = false;
		
		return recognized;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String f) {
		return parseDetailField(parser, (Clip) response, f);
	}

	@Override
	protected BaseResponse newResponse() {
		return createResult();
	}
	
	protected Clip parseDetail(JsonParser parser) throws IOException {			
		
		Clip detail = createResult();

		while(parser.nextToken() != JsonToken.END_OBJECT) {
			String f = parser.getCurrentName();
			
			if ("id".equals(f)) {
				detail.id = parser.nextIntValue(0);
			} else if ("name".equals(f)) {
				detail.name = parser.nextTextValue();
			} else if("items".equals(f)) {
				// A null items value leaves detail.items at the Clip default. Otherwise nextToken
				// has already moved onto START_ARRAY, which is the position parseDetailItems
				// needs.
				JsonToken nxt = parser.nextToken();
				if ( nxt != JsonToken.VALUE_NULL) {
					parseDetailItems(parser, detail);
				}
			}  else if ("type".equals(f)){
				detail.type = parser.nextTextValue();
			}			
			else if (! parseDetailField(parser, detail, f)) {
				skipValue(parser);
			}					 		
		}	
		return detail;
	}

	@Override
	protected BaseResponse parseResponse(JsonParser parser) throws IOException {
		return parseDetail(parser);
	}

}
