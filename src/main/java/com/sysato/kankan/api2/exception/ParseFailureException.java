/*
 * An ApiException that JsonResponseParser.parseJson throws in place of Jackson, I/O and
 * number-conversion failures.
 */
package com.sysato.kankan.api2.exception;

public class ParseFailureException extends ApiException {

	public ParseFailureException(String message) {
		super(message);
	}

}
