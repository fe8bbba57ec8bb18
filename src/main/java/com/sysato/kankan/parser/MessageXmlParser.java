/*
 * Reads an XML element whose "message" children become Message2 objects, gathered in order into a
 * Ranking's scores array. parseItem is the hook that the XmlResponseParser superclass overrides.
 * parseMessages must start on the parent's START_TAG and reads up to its matching END_TAG.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.Message2;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.Ranking;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageXmlParser extends XmlResponseParser {

	private static final String className = MessageXmlParser.class.getName();

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseMessages(parser);
	}

	protected Ranking parseMessages(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		Ranking data = new Ranking();
		Message2 item = null;
		ArrayList<Message2> items = new ArrayList<Message2>();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			if ("message".equals(parser.getName())) {
				item = new Message2();
				items.add(item);
				// Only the id and type attributes are read, both converted with parseInt; other
				// attributes are ignored.
				int attrCount = parser.getAttributeCount();
				for (int i = 0; i < attrCount; i++) {
					if ("id".equals(parser.getAttributeName(i))) {
						item.id = parseInt(parser.getAttributeValue(i));
					} else if ("type".equals(parser.getAttributeName(i))) {
						item.type = parseInt(parser.getAttributeValue(i));
					}
				}

				// Reads the message's child elements; nextText leaves the parser on each child's
				// END_TAG, so the next nextTag moves on to the following sibling.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					String currentName = parser.getName();
					if ("type_name".equals(currentName)) {
						item.typeName = parser.nextText();
					} else if ("title".equals(currentName)) {
						item.title = parser.nextText();
					} else if ("url".equals(currentName)) {
						item.url = parser.nextText();
					} else if ("created_at".equals(currentName)) {
						item.createTime = parser.nextText();
					} else {
						skipElement(parser);
					}
				}
			} else {
				// Children of the parent other than "message" are passed to skipElement.
				skipElement(parser);
			}
		}
		// With no messages, scores is left as Ranking created it.
		if (!items.isEmpty()) {
			data.scores = new Message2[items.size()];
			items.toArray(data.scores);
		}
		return data;
	}
}
