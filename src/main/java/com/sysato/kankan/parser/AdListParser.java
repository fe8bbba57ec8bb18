/*
 * Turns a JSON envelope whose "data" is an array of objects into a NoteResponse holding one Note
 * per object, in array order. BaseResponseParser reads the envelope and calls parseData with the
 * parser on the array's START_ARRAY. parseItems then maps the known keys of each element onto Note
 * fields.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.Note;
import com.sysato.kankan.model.NoteResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class AdListParser extends BaseResponseParser {

	private static final String logTag = AdListParser.class
			.getCanonicalName();

	protected NoteResponse createData() {
		return new NoteResponse();
	}

	protected void parseItems(JsonParser parser, NoteResponse listResult)
			throws IOException {
		ArrayList<Note> items = new ArrayList<Note>();
		// Each pass starts on an element's START_OBJECT and builds one Note; the loop ends at the
		// array's END_ARRAY, so an empty array yields a zero-length notes array.
		while (parser.nextToken() != JsonToken.END_ARRAY) {
			Note item = new Note();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String currentName = parser.getCurrentName();	
				if("id".equals(currentName)) {
					// nextIntValue advances to the value and gives -1 when it is not an integer.
					item.index = parser.nextIntValue(-1);
				} else if ("is_ad".equals(currentName)) {
					// Only a JSON true sets enabled; false, null or a string such as "true" leave
					// it false.
					item.enabled = parser.nextToken() == JsonToken.VALUE_TRUE;
				} else if ("image_path".equals(currentName)) {
					item.label = parser.nextTextValue();
				} else if ("retina_image_path".equals(currentName)) {
					item.detail = parser.nextTextValue();
				} else if ("click_url".equals(currentName)) {
					item.extra = parser.nextTextValue();
				} else {
					skipValue(parser);
				}
			}
			items.add(item);
		}
		listResult.notes = new Note[items.size()];
		items.toArray(listResult.notes);
	}

	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseItems(parser, (NoteResponse) response);
	}

	protected boolean handleField(JsonParser parser, NoteResponse listResult,
			String currentName) {
		// Returning false sends every envelope field other than the five that BaseResponseParser
		// knows to skipValue.
		return false;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String currentName) {
		return handleField(parser, (NoteResponse) response, currentName);
	}

	@Override
	protected BaseResponse newResponse() {
		return createData();
	}

}
