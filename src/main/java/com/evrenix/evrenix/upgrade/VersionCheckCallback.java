/*
 * Carries the manual flag from checkUpdate to the version check's result and hands both to
 * Updator.onVersionChecked, which decides between the offer and the message.
 */
package com.evrenix.evrenix.upgrade;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;

class VersionCheckCallback extends ResultCallback<ApiResult<VersionInfo>> {
	final Updator updator;
	private final boolean manual;

	VersionCheckCallback(Updator updator, boolean manual) {
		this.updator = updator;
		this.manual = manual;
	}

	@Override
	public void onResult(ApiResult<VersionInfo> result) {
		updator.onVersionChecked(result, manual);
	}
}
