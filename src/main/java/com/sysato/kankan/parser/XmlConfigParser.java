/*
 * Builds an AppConfig from an XML settings document. The root's children map to boolean, integer
 * or string fields through the inherited parseBoolean and parseInt, or plain nextText. The
 * AdNative and pccw elements are groups whose children are read by an inner loop of the same
 * shape. Elements not listed are skipped, and fields absent from the document keep whatever values
 * a new AppConfig has.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AppConfig;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser extends XmlResponseParser {

	private static final String TAG = XmlConfigParser.class.getName();

	@Override
	protected ParseResult parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseRoot(parser);
	}

	protected AppConfig parseRoot(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, null, null);

		AppConfig result = new AppConfig();

		while (parser.nextTag() != XmlPullParser.END_TAG) {
			String name = parser.getName();

			if ("hasExternalPlayer".equals(name)) {
				result.supportExternalPlayer = parseBoolean(parser.nextText());
			} else if ("fromMarket".equals(name)) {
				result.fromMarket = parseBoolean(parser.nextText());
			} else if ("ad_error_track".equals(name)) {
				result.adErrorTrack = parseBoolean(parser.nextText());
			} else if ("ad_cinema_bitrate".equals(name)) {
				result.priorBitrate = parseInt(parser.nextText());
			} else if ("alimama_home_key".equals(name)) {
				result.adAlimamaHomeKey = parser.nextText();
			} else if ("alimama_channel_key".equals(name)) {
				result.adAlimamaChannelKey = parser.nextText();
			} else if ("profit_helper_info".equals(name)) {
				result.profitHelperInfo = parser.nextText();
			} else if ("AdNative".equals(name)) {
				// The parser is on the AdNative START_TAG, and nextTag steps into its children.
				// The loop ends on AdNative's own END_TAG, so the outer nextTag continues with the
				// next sibling. An empty group ends the loop at once.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					String tname = parser.getName();
					if ("home_id".equals(tname)) {
						result.adNativeHomeId = parser.nextText();
					} else if ("home_pos".equals(tname)) {
						result.adNativeHomePos = parseInt(parser.nextText());
					} else if ("channel_id".equals(tname)) {
						result.adNativeChannelId = parser.nextText();
					} else if ("channel_pos".equals(tname)) {
						result.adNativeChannelPos = parseInt(parser.nextText());
					} else {
						skipElement(parser);
					}
				}
			} else if ("pccw".equals(name)) {
				// The same nested walk as AdNative, ending on the pccw END_TAG.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					String tname = parser.getName();
					if ("pccw_packagename".equals(tname)) {
						result.pccwPackageName = parser.nextText();
					} else if ("pccw_version_code".equals(tname)) {
						result.pccwVersionCode = parseInt(parser.nextText());
					} else if ("pccw_download_url".equals(tname)) {
						result.pccwDownloadUrl = parser.nextText();
					} else if ("pccw_md5".equals(tname)) {
						result.pccwMd5 = parser.nextText();
					} else {
						skipElement(parser);
					}
				}
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

}
