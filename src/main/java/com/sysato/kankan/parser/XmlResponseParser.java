/*
 * Base for parsers that turn an XML pull stream into one result object. createPullParser wraps an
 * input stream using a factory built once in the static initialiser. parseXml then moves to the
 * root element and turns a root named error into UnexpectedTokenException carrying its text;
 * otherwise it calls the subclass's parseItem on that element. The static helpers convert
 * attribute or text strings to numbers and booleans with fallbacks, and skipElement passes over
 * whole subtrees.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.sysato.kankan.api2.exception.ParseFailureException;
import com.sysato.kankan.api2.exception.UnexpectedTokenException;

public abstract class XmlResponseParser<T extends ParseResult> implements XmlParseable<T> {
    private static final String TAG = XmlResponseParser.class.getName();
    /**
     * Shared by every subclass; if no factory can be made, the initialiser throws
     * IllegalStateException and the class fails to load.
     */
    private static XmlPullParserFactory parserFactory = null;

    static {
        try {
            parserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException("Could not create a factory");
        }
    }

    protected static float parseFloatOrDefault(String str, float defaultValue) {
        // The null check is needed because Float.parseFloat throws NullPointerException on null,
        // not NumberFormatException. "1.5" gives 1.5; "x" or null gives the default.
        if (null != str) {
            try {
                defaultValue = Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    protected static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    protected static int parseIntOrDefault(String str, int defaultValue) {
        int value = defaultValue;
        try {
            // Integer.parseInt reports null as a NumberFormatException, so null, "" and "12a" all
            // return the default.
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    public static XmlPullParser createPullParser(InputStream in) {
        try {
            XmlPullParser xmlPullParser = parserFactory.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream.
            xmlPullParser.setInput(in, null);
            return xmlPullParser;
        } catch (XmlPullParserException e) {
            throw new IllegalArgumentException();
        }
    }

    protected static boolean parseBooleanOrDefault(String str, boolean defaultValue) {
        boolean v = defaultValue;
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case; every other
            // string, including null, gives false.
            v = Boolean.parseBoolean(str);
        } catch (NumberFormatException e) {
        }
        return v;
    }

    protected static float parseFloat(String str) {
        return parseFloatOrDefault(str, 0f);
    }

    // Skips the current element together with all of its nested children
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        // depth counts open elements from the current start tag. At the matching end tag it
        // reaches 0 and the parser stops there, so the caller's next nextTag moves to the
        // following sibling. For <a><b/></a> depth goes 1, 2, 1, 0.
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == 3) {
                depth--;
            } else if (type == 2) {
                depth++;
            }
        }
    }

    protected abstract T parseItem(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException;

    protected static boolean parseBoolean(String str) {
        return parseBooleanOrDefault(str, false);
    }

    @Override
    public final T parseXml(XmlPullParser parser) throws UnexpectedTokenException, ParseFailureException {
        try {
            // 0 is START_DOCUMENT: only a fresh parser is advanced to the root tag, and one
            // already on an element goes straight to parseItem.
            if (parser.getEventType() == 0) {
                parser.nextTag();
                // A root <error> element carries the server's error message
                if (parser.getName().equals("error")) {
                    throw new UnexpectedTokenException(parser.nextText());
                }
            }
            return parseItem(parser);
        } catch (IOException e) {
            throw new ParseFailureException(e.getMessage());
        } catch (XmlPullParserException e2) {
            throw new ParseFailureException(e2.getMessage());
        } catch (NumberFormatException e3) {
            throw new ParseFailureException(e3.getMessage());
        }
    }
}
