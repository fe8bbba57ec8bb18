/*
 * Turns a category-list XML response into a Season. parseItem hands the response element to
 * parseCategoryResponse, which reads total_count into count and passes the categories element to
 * parseCategories; the resulting CategoryInfo array is stored in the episodes field. Each reader
 * starts on a START_TAG and calls nextTag until it reaches its own END_TAG, passing unknown
 * children to skipElement.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.CategoryInfo;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.Season;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CategoryListXmlParser extends XmlResponseParser {
	
	private static final String TAG = CategoryListXmlParser.class.getName();
	
	private CategoryInfo[] parseCategories(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		parser.require(XmlPullParser.START_TAG, null, null);
		
		CategoryInfo[] ret = null;
		ArrayList<CategoryInfo> lst = new ArrayList<CategoryInfo>();
		String tag;		
		// Each child of categories is either a category, which is read field by field, or
		// something else, which is skipped whole.
		while(parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if("category".equals(tag)) {
				CategoryInfo cat = new CategoryInfo();
				while(parser.nextTag() != XmlPullParser.END_TAG) {
					tag = parser.getName();
					if("id".equals(tag)) {
						// nextText leaves the parser on the closing id tag, so the inner nextTag
						// loop moves straight on to the next sibling.
						cat.id = parseInt(parser.nextText());
					} else if("name".equals(tag)) {
						cat.name = parser.nextText();
					} else if("image_path".equals(tag)) {
						cat.imagePath  = parser.nextText();
					} else {
						skipElement(parser);
					}
				}
				lst.add(cat);
			} else {
				skipElement(parser);
			}
		}
		// An empty categories element returns null, not a zero-length array, so season.episodes
		// must be null-checked.
		if (lst.size() != 0) {
			ret = new CategoryInfo[lst.size()];
			lst.toArray(ret);
		}
		return ret;		
	}

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseCategoryResponse(parser);
	}

	protected Season parseCategoryResponse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		String tag;
		Season season = new Season();
		// parsing elements
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("total_count".equals(tag)) {
				season.count = parseInt(parser.nextText());
			} else if ("categories".equals(tag)) {
				season.episodes = parseCategories(parser);
			} else {
				skipElement(parser);
			}
		}
		return season;
	}
}
