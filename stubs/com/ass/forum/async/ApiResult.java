/*
 * Replacement for com.ass.forum.async.ApiResult (that library is not served; written from the
 * app's callers, not the vendor's code): the outcome of one background call. Code 0 means success.
 */
package com.ass.forum.async;

public class ApiResult<T> {
	int code;
	String message;
	T data;
	Throwable exception;

	public ApiResult() {
	}

	public ApiResult(int code, String message, T data, Throwable error) {
		this.code = code;
		this.message = message;
		this.data = data;
		this.exception = error;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	/** Success is code 0 with no exception set. */
	public boolean isSuccess() {
		return code == 0 && exception == null;
	}

	public T getData() {
		return data;
	}

	/** The message set, else the exception's message. */
	public String getMessage() {
		if (message == null && exception != null) {
			return exception.getMessage();
		}
		return message;
	}
}
