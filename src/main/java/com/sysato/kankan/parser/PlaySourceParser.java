/*
 * Reads a list of play sources from XML into a SeriesGroup whose series array keeps the order of
 * the accepted children. parseItem delegates to parsePlaySources, which expects the parser on the
 * parent's start tag. That method copies each accepted child's attributes into a ParcelSeries,
 * takes the text of its script child and skips everything else. It finishes with the parser on the
 * parent's end tag.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParcelSeries;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.SeriesGroup;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads play sources from those children of the current element whose name equals the elementName
 * given to the constructor; an empty elementName takes every child as a source.
 */
public class PlaySourceParser extends XmlResponseParser {
    private static final String TAG = PlaySourceParser.class.getName();
    /**
     * A null value makes parsePlaySources return null without reading anything from the parser.
     */
    private String elementName;

    public PlaySourceParser(String elementName) {
        this.elementName = elementName;
    }

    @Override
    protected ParseResult parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parsePlaySources(parser);
    }

    protected SeriesGroup parsePlaySources(XmlPullParser parser) throws IOException, XmlPullParserException {
        SeriesGroup result = null;
        if (this.elementName != null) {
            // 2 is XmlPullParser.START_TAG: the parser must stand on the parent element, otherwise
            // require throws XmlPullParserException.
            parser.require(2, null, null);
            ArrayList<ParcelSeries> sources = new ArrayList<ParcelSeries>();
            while (true) {
                // 3 is END_TAG. Every child is fully consumed below, so the first end tag met here
                // is the parent's own, and the loop exits positioned on it.
                if (parser.nextTag() == 3) {
                    break;
                }
                String tagName = parser.getName();
                if (this.elementName.isEmpty() || this.elementName.equals(tagName)) {
                    int attrCount = parser.getAttributeCount();
                    ParcelSeries s = new ParcelSeries();
                    for (int i = 0; i < attrCount; i++) {
                        if ("type".equals(parser.getAttributeName(i))) {
                            s.siteType = parser.getAttributeValue(i);
                        } else if ("logo".equals(parser.getAttributeName(i))) {
                            s.logo = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            s.displayName = parser.getAttributeValue(i);
                        } else if ("downloadable".equals(parser.getAttributeName(i))) {
                            // Any nonzero integer counts as downloadable; text that parseInt
                            // cannot read becomes 0, so "abc" gives false.
                            s.downloadable = parseInt(parser.getAttributeValue(i)) != 0;
                        } else if ("web_address".equals(parser.getAttributeName(i))) {
                            s.webAddress = parser.getAttributeValue(i);
                        } else if ("site".equals(parser.getAttributeName(i))) {
                            s.siteUrl = parser.getAttributeValue(i);
                        } else if ("pt".equals(parser.getAttributeName(i))) {
                            // Unreadable pt and wst values become 0 and 0.0 instead of failing the
                            // parse.
                            s.playMode = parseInt(parser.getAttributeValue(i));
                        } else if ("wst".equals(parser.getAttributeName(i))) {
                            s.wst = parseFloat(parser.getAttributeValue(i));
                        }
                    }
                    // Reads the source's children up to its own end tag. nextText leaves the
                    // parser on the script end tag, so the loop carries on from there. With
                    // several script children, the last one's text is kept.
                    while (parser.nextTag() != 3) {
                        if ("script".equals(parser.getName())) {
                            s.scriptUrl = parser.nextText();
                        } else {
                            skipElement(parser);
                        }
                    }
                    sources.add(s);
                } else {
                    // Children with another name are passed over together with everything nested
                    // in them.
                    skipElement(parser);
                }
            }
            // A parent with no accepted children still yields a SeriesGroup, with an empty series
            // array.
            result = new SeriesGroup();
            result.series = new ParcelSeries[sources.size()];
            sources.toArray(result.series);
        }

        return result;
    }
}
