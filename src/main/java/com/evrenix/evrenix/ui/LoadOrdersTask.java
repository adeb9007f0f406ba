/*
 * Produces the ApiResult<List<Order>> that OrdersLoadCallback applies to ActiveOrderFragment.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.Order;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the current orders for the stored user id, with no paging.
 */
class LoadOrdersTask implements Callable {

	final ActiveOrderFragment fragment;

	LoadOrdersTask(ActiveOrderFragment activeOrderFragment) {
		this.fragment = activeOrderFragment;
	}

	public ApiResult<List<Order>> loadOrders() {
		// The user id is read when loadOrders runs, not at construction, so it reflects whatever
		// UserTable holds at that moment.
		return OrderApi.fetchCurrentOrders(
				new UserTable(fragment.activity).getId());
	}

	@Override
	public Object call() {
		return loadOrders();
	}
}
