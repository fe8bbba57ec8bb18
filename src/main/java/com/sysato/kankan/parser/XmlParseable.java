/*
 * Contract for a type that builds a ParseResult of type T from an XmlPullParser, failing with the
 * two checked parse exceptions.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.api2.exception.ParseFailureException;
import com.sysato.kankan.api2.exception.UnexpectedTokenException;
import com.sysato.kankan.model.ParseResult;

import org.xmlpull.v1.XmlPullParser;

public interface XmlParseable<T extends ParseResult> {

	public T parseXml(XmlPullParser parser) throws UnexpectedTokenException,
			ParseFailureException;
}
