/*
 * Collects those children of one XML element whose name equals the tag name given at construction
 * into a Gallery of FilterItems, each holding its id attribute and its text. parseTags must start
 * on the parent's START_TAG.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.FilterItem;
import com.sysato.kankan.model.Gallery;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TagXmlParser extends XmlResponseParser {

	private static final String className = TagXmlParser.class.getName();
	private String tagName;

	public TagXmlParser(String tagName) {
		super();
		this.tagName = tagName;
	}

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseTags(parser);
	}

	protected Gallery parseTags(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Gallery data = null;
		parser.require(XmlPullParser.START_TAG, null, null);
		// With a null or empty tagName no children are read and null is returned.
		if (tagName != null && tagName.length() > 0) {
			data = new Gallery();
			FilterItem item = null;
			ArrayList<FilterItem> items = new ArrayList<FilterItem>();
			while (parser.nextTag() != XmlPullParser.END_TAG) {
				String currentName = parser.getName();
				if (tagName.equals(currentName)) {
					item = new FilterItem();
					int attrCount = parser.getAttributeCount();
					for (int i = 0; i < attrCount; i++) {
						String attrName = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);
						if ("id".equals(attrName)) {
							item.id = parseInt(attrValue);
						}
					}
					// nextText expects text-only content and leaves the parser on the child's
					// END_TAG.
					item.value = parser.nextText();
					items.add(item);
				} else {
					skipElement(parser);
				}
			}
			// With no matching children, images is left as Gallery created it.
			if (items.size() > 0) {
				data.images = new FilterItem[items.size()];
				items.toArray(data.images);
			}
		}
		return data;
	}

}
