/*
 * Throwable subclass whose getMessage reports its own private message field, not the inherited
 * one.
 */
package com.control.error;

public final class ControlException extends Throwable {

	private String message;
	
	@Override
	public final String getMessage() {
		return message;
	}
	
}
