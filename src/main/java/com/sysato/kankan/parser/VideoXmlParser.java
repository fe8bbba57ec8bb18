/*
 * Reads a RatingResult from the attributes of a video element under the root. id and score_count
 * are converted by the inherited parseInt, and avg_score by parseFloat. Every other child is
 * skipped.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.RatingResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoXmlParser extends XmlResponseParser {
	private static final String TAG = VideoXmlParser.class.getName();

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseRoot(parser);
	}

	protected RatingResult parseRoot(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		RatingResult result = new RatingResult();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if ("video".equals(name)) {
				// Attributes can only be read while the parser sits on the START_TAG, so they are
				// taken before skipElement moves past the element. A second video element would
				// overwrite these values.
				for (int i = 0, len = parser.getAttributeCount(); i < len; ++i) {
					String attrName = parser.getAttributeName(i);
					String attrText = parser.getAttributeValue(i);
					if ("id".equals(attrName)) {
						result.id = parseInt(attrText);
					} else if ("avg_score".equals(attrName)) {
						result.avgScore = parseFloat(attrText);
					} else if ("score_count".equals(attrName)) {
						result.scoreCount = parseInt(attrText);
					}
				}
				skipElement(parser);
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

}
