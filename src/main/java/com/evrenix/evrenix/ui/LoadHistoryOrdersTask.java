/*
 * Fetches one page of history orders for the stored user id. The maxId bound comes from the
 * refresh flag.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.Order;

import java.util.List;
import java.util.concurrent.Callable;

class LoadHistoryOrdersTask implements Callable {

	final HistoryOrderActivity activity;

	private final boolean refresh;

	LoadHistoryOrdersTask(HistoryOrderActivity historyOrderActivity,
			boolean refresh) {
		this.activity = historyOrderActivity;
		this.refresh = refresh;
	}

	public ApiResult<List<Order>> loadHistoryOrders() {
		Long maxId = 0L;
		if (refresh) {
			// Refresh passes Long.MAX_VALUE. Load-more passes the smallest id already in orders,
			// found by findMinOrderId.
			maxId = Long.MAX_VALUE;
		} else {
			maxId = activity.findMinOrderId(activity.orders);
		}
		// The user id is read from UserTable each time the task runs.
		return OrderApi.fetchHistoryOrders(
				new UserTable(activity.activity).getId(), maxId);
	}

	@Override
	public Object call() {
		return loadHistoryOrders();
	}
}
