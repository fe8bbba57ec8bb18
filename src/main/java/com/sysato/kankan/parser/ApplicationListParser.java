/*
 * Turns an XML document into an AppListResult. parseRoot walks the root element's children, keeps
 * the Title text and hands each Application element to parseApplication, which fills one AppInfo
 * from its name, description, image, intent and url children. Both loops stop at the END_TAG of
 * the element they started on. Any other element goes to skipElement, so the next nextTag lands on
 * a sibling. parseItem simply delegates to parseRoot.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AppInfo;
import com.sysato.kankan.model.AppListResult;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApplicationListParser extends XmlResponseParser {

	private static final String TAG = ApplicationListParser.class.getName();

	private AppInfo parseApplication(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// The parser must sit on the Application START_TAG. nextText leaves it on the child's
		// END_TAG, so the following nextTag moves to the next child.
		parser.require(XmlPullParser.START_TAG, null, null);
		AppInfo result = new AppInfo();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if ("name".equals(name)) {
				result.name = parser.nextText();
			} else if ("description".equals(name)) {
				result.description = parser.nextText();
			} else if ("image".equals(name)) {
				result.iconUrl = parser.nextText();
			} else if ("intent".equals(name)) {
				result.intentUri = parser.nextText();
			} else if ("url".equals(name)) {
				result.downloadUrl = parser.nextText();
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseRoot(parser);
	}

	protected AppListResult parseRoot(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		AppListResult result = new AppListResult();
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if ("Title".equals(name)) {
				result.title = parser.nextText();
			} else if ("Application".equals(name)) {
				appList.add(parseApplication(parser));
			} else {
				skipElement(parser);
			}
		}
		// applications stays null, not an empty array, when no Application element was seen.
		if (appList.size() > 0) {
			result.applications = new AppInfo[appList.size()];
			appList.toArray(result.applications);
		}
		return result;
	}

}
