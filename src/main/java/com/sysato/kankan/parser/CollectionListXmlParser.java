/*
 * Reads a collection-list XML response into a ReplyList whose replies array holds CollectionInfo
 * entries. parseItem calls parseCollectionList, which walks the response children, descends into
 * each collections element and hands every collection element to parseCollection; other elements
 * at either level are skipped. Entries are gathered in one list and copied into an array at the
 * end.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.CollectionInfo;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.ReplyList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CollectionListXmlParser extends XmlResponseParser {

	private static final String TAG = CollectionListXmlParser.class.getName();
	
	private CollectionInfo parseCollection(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tag;
		parser.require(XmlPullParser.START_TAG, null, null);
		CollectionInfo history = new CollectionInfo();

		// parsing attributes
		int count = parser.getAttributeCount();
		// The id can arrive as an attribute or as a child element. Attributes are read first, so
		// when both are present the child element's value wins.
		for (int i = 0; i < count; ++i) {
			String aname = parser.getAttributeName(i);
			String aval = parser.getAttributeValue(i);
			if ("id".equals(aname)) {
				history.id = parseInt(aval);
			}
		}
		//· While there are any other sub-children, keep parsing...
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("id".equals(tag)) {				
				history.id = parseInt(parser.nextText());
			} else if ("name".equals(tag)) {		
				history.name = parser.nextText();
			} else {
				skipElement(parser);
			}
		}
		
		return history;
	}
	
	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseCollectionList(parser);
	}

	protected ReplyList parseCollectionList(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		ReplyList result = new ReplyList();
		
		String tag;
		ArrayList<CollectionInfo> lst = new ArrayList<CollectionInfo>();
		// parsing elements
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("collections".equals(tag)) {
				// If several collections elements appear, their entries all go into the same list.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					tag = parser.getName();
					if ("collection".equals(tag)) {
						lst.add(parseCollection(parser));
					} else {
						skipElement(parser);
					}					
				}
			} else {
				skipElement(parser);
			}
		}
		// With no collection entries, replies is never assigned and keeps the ReplyList default.
		if (!lst.isEmpty()) {
			result.replies = new CollectionInfo[lst.size()];
			lst.toArray(result.replies);
		}
		return result;
	}
}
