/*
 * Checked exception that carries only a detail message; the parse failure types extend it.
 */
package com.sysato.kankan.api2.exception;

public class ApiException extends Exception {

	public ApiException(String detailMessage) {
		super(detailMessage);
	}

}
