/*
 * Reads a feedback-list XML response into a SubtitleList, using Subtitle objects to hold each
 * feedback. parseItem calls parseFeedbacks, which descends into the feedbacks element and hands
 * each feedback element to parseFeedback. The feedback fields are mapped onto Subtitle fields: the
 * reply child goes to enabled, created_at to language, message to url, and the id attribute to
 * index.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.Subtitle;
import com.sysato.kankan.model.SubtitleList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeedbackListXmlParser extends XmlResponseParser{
	
	private static final String TAG = FeedbackListXmlParser.class.getName();
	
	private Subtitle parseFeedback(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tag;
		parser.require(XmlPullParser.START_TAG, null, null);
		Subtitle history = new Subtitle();

		// parsing attributes
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; ++i) {
			String aname = parser.getAttributeName(i);
			String aval = parser.getAttributeValue(i);
			// The type attribute sets enabled only when its value is exactly "-1". A reply child,
			// read after the attributes, overwrites that value.
			if ("type".equals(aname)) {
				history.enabled = aval.equals("-1");
			} else if ("id".equals(aname)) {
				history.index = parseInt(aval);
			}
		}
		//· While there are any other sub-children, keep parsing...
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("reply".equals(tag)) {				
				history.enabled = parseBoolean(parser.nextText());
			} else if ("created_at".equals(tag)) {		
				history.language = parser.nextText();
			} else if ("message".equals(tag)) {
				history.url = parser.nextText();
			} else {
				skipElement(parser);
			}
		}
		
		return history;
	}
	
	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseFeedbacks(parser);
	}

	protected SubtitleList parseFeedbacks(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		SubtitleList result = new SubtitleList();
		
		String tag;
		ArrayList<Subtitle> lst = new ArrayList<Subtitle>();
		// parsing elements
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("feedbacks".equals(tag)) {
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					tag = parser.getName();
					if ("feedback".equals(tag)) {
						lst.add(parseFeedback(parser));
					} else {
						skipElement(parser);
					}					
				}
			} else {
				skipElement(parser);
			}
		}
		// When no feedback element is found, subtitles is left at the SubtitleList default.
		if (lst.size() > 0) {
			result.subtitles = new Subtitle[lst.size()];
			lst.toArray(result.subtitles);
		}
		return result;
	}
	
}
