/*
 * Reads an XML list of reviews and attaches them to the VideoInfo passed to the constructor,
 * returning that same object as the parse result. parseItem calls parseReviews, which sends each
 * review child to the static parseReview and stores the collected ReviewInfo array in
 * video.doubanReviews. When the parser was built without a video, parseReviews does not advance
 * the parser and returns null.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReviewListXmlParser extends XmlResponseParser {

    private static final String TAG = ReviewListXmlParser.class.getName();    
    private VideoInfo video;
    
	public ReviewListXmlParser(VideoInfo video) {
		this.video = video;				
	}

	/**
	 * Static because it uses no instance state. It reads one review element's children and skips
	 * any tag it does not recognise.
	 */
	private static ReviewInfo parseReview(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		String tag;
		ReviewInfo item = new ReviewInfo();
		while (parser.nextTag() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if ("id".equals(tag)) {
				item.id = parseInt(parser.nextText());
			} else if ("author_icon".equals(tag)) {
				item.authorIcon = parser.nextText();
			} else if ("author_name".equals(tag)) {
				item.authorName = parser.nextText();
			} else if ("update_at".equals(tag)) {
				item.updateAt = parser.nextText();
			} else if ("rating".equals(tag)) {
				String val = parser.nextText();
				// A blank rating element gives rating 0 without calling parseInt, so empty text
				// never reaches the number conversion.
				if (val != null && val.length() > 0) {
					item.rating = parseInt(val);
				} else {
					item.rating = 0;
				}
			} else if ("title".equals(tag)) {
				item.title = parser.nextText();
			} else if ("summary".equals(tag)) {
				item.summary = parser.nextText();
			} else {
				skipElement(parser);
			}
		}
		return item;
	}

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {		
		return parseReviews(parser);		
	}
    
    
    protected VideoInfo parseReviews(XmlPullParser parser) throws IOException,
    		XmlPullParserException {
    	VideoInfo info = null;
    	if (video != null) {		
    		parser.require(XmlPullParser.START_TAG, null, null);
    		ArrayList<ReviewInfo> reviews = new ArrayList<ReviewInfo>();
        	
        	String tag;
        	
        	// The result is the constructor's own VideoInfo instance, so the caller and this
        	// parser share and modify the same object.
        	info = video;
        	
        	while (parser.nextTag() != XmlPullParser.END_TAG) {
        		tag = parser.getName();
                
        		if("review".equals(tag)) {
        			ReviewInfo rev = parseReview(parser);
        			reviews.add(rev);
        		}
        		else {
        			skipElement(parser);
        		}
        	}
        	// The array is replaced on every parse and is zero length when no review appears, so
        	// it is non-null after any parse that had a video.
        	video.doubanReviews  = new ReviewInfo[reviews.size()];
        	reviews.toArray(video.doubanReviews);
    	}
    	return info;
	}

}
