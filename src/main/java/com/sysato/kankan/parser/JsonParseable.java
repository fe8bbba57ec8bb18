/*
 * Contract for a type that builds a ParseResult of type T from a Jackson JsonParser, failing with
 * the two checked parse exceptions.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.api2.exception.ParseFailureException;
import com.sysato.kankan.api2.exception.UnexpectedTokenException;
import com.sysato.kankan.model.ParseResult;

import org.codehaus.jackson.JsonParser;

public interface JsonParseable<T extends ParseResult> {

	public T parseJson(JsonParser parser) throws UnexpectedTokenException,
			ParseFailureException;
}
