/*
 * Reads an image-list XML response into a ChapterList whose items are AppInfo2 entries. parseItem
 * calls parseImageList, which hands each item child of the response element to parseImage and
 * skips every other child. parseImage copies the image and url text and six integer values (width,
 * height, and portrait and landscape x/y) into the item through its setters.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AppInfo2;
import com.sysato.kankan.model.ChapterList;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageListXmlParser extends XmlResponseParser {
	private static final String TAG = ImageListXmlParser.class.getName();
	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
		return parseImageList(parser);
	}

	protected ChapterList parseImageList(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		ChapterList result = new ChapterList();
		
		ArrayList<AppInfo2> lst = new ArrayList<AppInfo2>();
		
		// parsing elements
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			if ("item".equals(parser.getName())) {
				lst.add(parseImage(parser));
			} else {
				skipElement(parser);
			}
		}
		// Unlike the other list parsers in this package, setItems is always called here, with a
		// zero-length array when no item appears.
		result.setItems((AppInfo2[])lst.toArray(new AppInfo2[lst.size()]));
		return result;
	}
	
	/**
	 * Must be called on an item start tag. It returns once that item's end tag is reached, so the
	 * caller's nextTag loop continues with the next sibling.
	 */
	AppInfo2 parseImage(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		AppInfo2  item = new AppInfo2 ();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; ++i) {
			
		}
		String tag;
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("image".equals(parser.getName())) {
				item.setImage(parser.nextText());
			} else if ("url".equals(parser.getName())) {
				item.setUrl(parser.nextText());
			} else if ("width".equals(parser.getName())) {
				// The numeric children go through parseInt from the base class, which converts the
				// text returned by nextText.
				item.setWidth(parseInt(parser.nextText()));
			} else if ("height".equals(parser.getName())) {
				item.setHeight(parseInt(parser.nextText()));
			} else if ("x_portrait".equals(parser.getName())) {
				item.setXPortrait(parseInt(parser.nextText()));
			} else if ("y_portrait".equals(parser.getName())) {
				item.setYPortrait(parseInt(parser.nextText()));
			} else if ("x_landscape".equals(parser.getName())) {
				item.setXLandscape(parseInt(parser.nextText()));
			} else if ("y_landscape".equals(parser.getName())) {
				item.setYLandscape(parseInt(parser.nextText()));
			} else {
				skipElement(parser);
			}
		}
		return item;
	}
}
