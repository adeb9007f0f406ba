/*
 * Background job that loads the current orders of the stored user for ActiveOrderActivity.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.Order;

import java.util.List;
import java.util.concurrent.Callable;

class LoadActiveOrdersCallable implements Callable {
    final ActiveOrderActivity activeOrderActivity;

    LoadActiveOrdersCallable(ActiveOrderActivity activeOrderActivity) {
        this.activeOrderActivity = activeOrderActivity;
    }

    public ApiResult<List<Order>> loadOrders() {
        // Reads the stored user id again on every call and passes it to fetchCurrentOrders.
        return OrderApi.fetchCurrentOrders(new UserTable(activeOrderActivity.activity).getId());
    }

    @Override
    public Object call() {
        // call() only delegates, so the async runner receives the ApiResult as a plain Object.
        return loadOrders();
    }
}
