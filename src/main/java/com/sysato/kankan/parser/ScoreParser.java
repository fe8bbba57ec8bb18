/*
 * Reads a ScoreResult from an XML document whose root holds a scored element. Its text is
 * converted by the inherited parseBoolean, and all other children are skipped. parseItem delegates
 * to parseRoot.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.ScoreResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ScoreParser extends XmlResponseParser {

	private static final String TAG = ScoreParser.class.getName();

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseRoot(parser);
	}

	protected ScoreResult parseRoot(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Must start on the root START_TAG; the loop ends at the root's END_TAG.
		parser.require(XmlPullParser.START_TAG, null, null);
		ScoreResult result = new ScoreResult();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if ("scored".equals(name)) {
				result.scored = parseBoolean(parser.nextText());
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

}
