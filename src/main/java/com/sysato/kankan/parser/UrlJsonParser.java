/*
 * Produces an UploadImageModel by reading the data object's url field into imageUrl and skipping
 * everything else. Every top-level field is reported as unhandled.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.UploadImageModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class UrlJsonParser extends BaseResponseParser {
	private static final String TAG = UrlJsonParser.class.getName();

	protected UploadImageModel newInstance() {
		return new UploadImageModel();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data)
			throws IOException {
		parseObject(jp, (UploadImageModel) data);
	}

	protected void parseObject(JsonParser jp, UploadImageModel data)
			throws IOException {
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			if ("url".equals(fieldName)) {
				// Steps onto the value so that getText returns it rather than the field name. A
				// later url field overwrites an earlier one.
				jp.nextToken();
				data.imageUrl = jp.getText();
			} else {
				skipValue(jp);
			}
		}
	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) {
		return parseUrlField(jp, (UploadImageModel) data, fieldName);
	}

	protected boolean parseUrlField(JsonParser jp, UploadImageModel data,
			String fieldName) {
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

}
