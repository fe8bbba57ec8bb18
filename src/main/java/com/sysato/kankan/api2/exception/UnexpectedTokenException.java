/*
 * An ApiException that parseJson throws, carrying the token's text, when a body does not begin
 * with an object.
 */
package com.sysato.kankan.api2.exception;

public class UnexpectedTokenException extends ApiException {

	public UnexpectedTokenException(String unexpected) {
		super(unexpected);
	}
}
