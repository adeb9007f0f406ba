/*
 * Replacement for xUtils' DbException (xUtils is not served; not the vendor's code): a checked
 * failure of a DbUtils operation.
 */
package com.lidroid.xutils.exception;

/**
 * xUtils also has no-argument and message-with-cause constructors.
 */
public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
