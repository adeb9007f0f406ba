/*
 * Replacement for com.ass.forum.async.DException (that library is not served; not the vendor's
 * code): a checked failure whose text is shown to the user.
 */
package com.ass.forum.async;

public class DException extends Exception {

	public DException(String message) {
		super(message);
	}
}
