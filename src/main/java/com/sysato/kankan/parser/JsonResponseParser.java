/*
 * Base for the JSON parsers that produce a ParseResult. parseJson advances to the first token,
 * requires it to open an object, hands the parser to the subclass's parseContent and then closes
 * it. skipValue and skipCurrentValue let subclasses pass over a value of any shape by counting
 * matching braces or brackets. createParser builds each parser from one shared static JsonFactory.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.api2.exception.ParseFailureException;
import com.sysato.kankan.api2.exception.UnexpectedTokenException;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public abstract class JsonResponseParser<T extends ParseResult> implements
		JsonParseable<T> {
	private static final String TAG = JsonResponseParser.class.getName();

	private static JsonFactory jsonFactory = new JsonFactory();

	/**
	 * The factory's checked parse and I/O failures come out as an IllegalArgumentException with no
	 * message.
	 */
	public static JsonParser createParser(InputStream stream) {
		try {
			return jsonFactory.createJsonParser(stream);
		} catch (JsonParseException e) {
			throw new IllegalArgumentException();
		} catch (IOException e) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * First advances onto the next value. A scalar is consumed by that single step, while an
	 * object or array is read up to the bracket that closes it. Only brackets of the opening kind
	 * are counted, which is enough because JSON nesting is balanced: for [[1],[2]] the level goes
	 * 1, 2, 1, 2, 1, 0, and the loop ends on the outer END_ARRAY.
	 */
	public static void skipValue(JsonParser parser) throws IOException {
		JsonToken currentToken = parser.nextToken();
		int level = 1;
		if (currentToken == JsonToken.START_OBJECT) {
			while (level > 0) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.END_OBJECT)
					--level;
				else if (currentToken == JsonToken.START_OBJECT)
					++level;
			}
		} else if (currentToken == JsonToken.START_ARRAY) {
			while (level > 0) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.END_ARRAY)
					--level;
				else if (currentToken == JsonToken.START_ARRAY)
					++level;
			}
		}
	}

	/**
	 * Works like skipValue but starts from the token already current, for callers that have just
	 * advanced onto the value themselves.
	 */
	public static void skipCurrentValue(JsonParser parser) throws IOException {
		JsonToken currentToken = parser.getCurrentToken();
		int level = 1;
		if (currentToken == JsonToken.START_OBJECT) {
			while (level > 0) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.END_OBJECT)
					--level;
				else if (currentToken == JsonToken.START_OBJECT)
					++level;
			}
		} else if (currentToken == JsonToken.START_ARRAY) {
			while (level > 0) {
				currentToken = parser.nextToken();
				if (currentToken == JsonToken.END_ARRAY)
					--level;
				else if (currentToken == JsonToken.START_ARRAY)
					++level;
			}
		}
	}

	protected abstract T parseContent(JsonParser parser) throws IOException;

	@Override
	public final T parseJson(JsonParser parser)
			throws UnexpectedTokenException, ParseFailureException {
		try {
			parser.nextToken();
			// A body that starts with [ or a bare scalar is rejected here, with that token's text
			// as the message.
			if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
				throw new UnexpectedTokenException(parser.getText());
			}
			T parsedResult = parseContent(parser);
			parser.close();
			return parsedResult;
		} catch (JsonParseException e) {
			throw new ParseFailureException(e.getMessage());
		} catch (IOException e) {
			throw new ParseFailureException(e.getMessage());
		} catch (NumberFormatException e) {
			throw new ParseFailureException(e.getMessage());
		} finally {
			try {
				parser.close();
			} catch (IOException e) {
				// Ignored so the result or the original failure is what the caller sees.
			}
		}
	}

}
