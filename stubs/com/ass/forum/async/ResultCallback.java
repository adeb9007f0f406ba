/*
 * Replacement for com.ass.forum.async.ResultCallback (that library is not served; not the vendor's
 * code): receives the value of a task run by AsyncRunner, on the main thread.
 */
package com.ass.forum.async;

public abstract class ResultCallback<T> {

	public ResultCallback() {
	}

	public abstract void onResult(T result);
}
