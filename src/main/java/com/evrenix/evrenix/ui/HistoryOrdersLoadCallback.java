/*
 * Merges a page of history orders into HistoryOrderActivity.orders. A refresh callback clears the
 * list first; a load-more callback appends to it. A failure shows the server message as a toast.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class HistoryOrdersLoadCallback extends ResultCallback<ApiResult<List<Order>>> {
	final HistoryOrderActivity activity;

	private final boolean refresh;

	HistoryOrdersLoadCallback(HistoryOrderActivity historyOrderActivity,
			boolean refresh) {
		this.activity = historyOrderActivity;
		this.refresh = refresh;
	}

	@Override
	public void onResult(ApiResult<List<Order>> result) {
		if (result.isSuccess()) {
			if (refresh) {
				activity.orders.clear();
			}
			activity.orders.addAll(result.getData());
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Runs on both outcomes, so the footer count and the pull-to-refresh spinner are always
		// reset.
		activity.listHolder.setItemCount(activity.adapter.getCount());
		activity.listHolder.listView.onRefreshComplete();
	}

}
