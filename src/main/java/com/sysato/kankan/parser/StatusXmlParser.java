/*
 * Reads one XML element's status attribute into a FeedbackResultModel, then skips the element's
 * content with skipElement. parseStatus must start on that element's START_TAG.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.FeedbackResultModel;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StatusXmlParser extends XmlResponseParser {

	private static final String className = StatusXmlParser.class.getName();

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseStatus(parser);
	}

	protected FeedbackResultModel parseStatus(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		FeedbackResultModel data = new FeedbackResultModel();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			String attrValue = parser.getAttributeValue(i);
			if ("status".equals(attrName)) {
				// The comparison ignores case, so "SUCCESS" gives true and "ok" gives false; with
				// no status attribute the field keeps its default.
				data.success = "success".equalsIgnoreCase(attrValue);
			}
		}
		skipElement(parser);
		return data;
	}
}
