/*
 * Stand-in for iFlytek's ErrorCode (not the vendor's code): the result code of InitListener.onInit.
 */
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;

	private ErrorCode() {
	}
}
