/*
 * Fetches one page of withdrawal logs for the driving licence stored in UserTable. Paging depends
 * on the maxId bound chosen from the refresh flag.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.PayApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.DrawLog;

import java.util.List;
import java.util.concurrent.Callable;

class LoadDrawLogsTask implements Callable {

	private final boolean refresh;
	final WithdrawlsListActivity activity;

	LoadDrawLogsTask(WithdrawlsListActivity withdrawlsListActivity,
			boolean refresh) {
		this.activity = withdrawlsListActivity;
		this.refresh = refresh;
	}

	public ApiResult<List<DrawLog>> loadDrawLogs() {
		Long maxId = 0L;
		if (refresh) {
			// Refresh sends Long.MAX_VALUE as maxId. Load-more sends the smallest id already in
			// drawLogs, found by minIdOf.
			maxId = Long.MAX_VALUE;
		} else {
			maxId = activity.minIdOf(activity.drawLogs);
		}
		// An empty licence is sent when none is stored.
		String license = new UserTable(activity.activity).getString(
				"driving_licence", "");
		return PayApi.getDrawLogByTcer(license, maxId);
	}

	@Override
	public Object call() {
		return loadDrawLogs();
	}
}
