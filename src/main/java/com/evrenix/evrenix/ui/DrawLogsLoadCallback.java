/*
 * Merges a page of withdrawal logs into WithdrawlsListActivity's drawLogs list. A callback built
 * with refresh set clears the list first, so it replaces the contents; otherwise the page is
 * appended after the entries already loaded.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.DrawLog;

import java.util.List;

class DrawLogsLoadCallback extends ResultCallback<ApiResult<List<DrawLog>>> {

	final WithdrawlsListActivity activity;

	private final boolean refresh;

	DrawLogsLoadCallback(WithdrawlsListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResult(ApiResult<List<DrawLog>> result) {
		if (result.isSuccess()) {
			if (refresh) {
				activity.drawLogs.clear();
			}
			activity.drawLogs.addAll(result.getData());
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Item count and refresh completion are updated on success and failure alike, so the list
		// control does not stay in its loading state.
		activity.refreshView.setItemCount(activity.adapter.getCount());
		activity.refreshView.listView.onRefreshComplete();
	}

}
