/*
 * Callable that asks CommonApi.checkUpdate for the current version details and returns the
 * ApiResult, so the check can run away from the caller's thread. call is untyped, so callers cast
 * its result.
 */
package com.evrenix.evrenix.upgrade;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;

import java.util.concurrent.Callable;

class VersionTask implements Callable {
	final Updator updator;

	VersionTask(Updator updator) {
		this.updator = updator;
	}

	@Override
	public Object call() {
		return fetchVersion();
	}

	public ApiResult<VersionInfo> fetchVersion() {
		return CommonApi.checkUpdate();
	}
}
