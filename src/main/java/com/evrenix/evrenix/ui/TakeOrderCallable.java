/*
 * Background job that takes the order shown in OrderDialogActivity: it looks the order up in
 * CacheManager, then calls OrderApi.takeOrder with its id, the stored user id and true.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.DException;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.OrderState;
import com.evrenix.evrenix.service.CacheManager;

import java.util.concurrent.Callable;

class TakeOrderCallable implements Callable {
	final OrderDialogActivity activity;

	TakeOrderCallable(OrderDialogActivity a) {
		activity = a;
	}

	@Override
	public ApiResult<OrderState> call() throws DException {
		// The order must already be cached under "order" with the dialog's orderId, or the call
		// fails before reaching the server.
		Order order = (Order) CacheManager.getInstance().getBean("order",
				activity.orderId);
		if (order == null) {
			// Thrown from call() instead of returning a result, so the caller gets an exception
			// rather than a failed ApiResult.
			throw new DException("获取订单失败");
		}
		return OrderApi.takeOrder(order.getId(),
				new UserTable(activity.activity).getId(), true);
	}

}
