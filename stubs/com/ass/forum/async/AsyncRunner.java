/*
 * Replacement for com.ass.forum.async.AsyncRunner (that library is not served; not the vendor's
 * code): runs a Callable on a worker of a cached thread pool and hands its value to the callback
 * exactly once on the main thread. A thrown exception becomes ApiResult(-1, message, null, e).
 */
package com.ass.forum.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRunner {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	private AsyncRunner() {
	}

	@SuppressWarnings("unchecked")
	public static <T> void execute(final Callable<?> task, final ResultCallback<T> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Object value;
				try {
					value = task.call();
				} catch (Throwable e) {
					value = new ApiResult<Object>(-1, e.getMessage(), null, e);
				}
				final T result = (T) value;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		});
	}
}
