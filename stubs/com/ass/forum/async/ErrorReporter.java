/*
 * Replacement for com.ass.forum.async.ErrorReporter (that library is not served; not the vendor's
 * code): logs a failed result's code, message and exception. No UI; callable from any thread.
 */
package com.ass.forum.async;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {

	private ErrorReporter() {
	}

	public static void report(Context context, ApiResult<?> result) {
		Log.w("ErrorReporter", "code=" + result.code + " message=" + result.getMessage(), result.exception);
	}
}
