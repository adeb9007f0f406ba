package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class GrabOrderCallable implements Callable {
    final OrderDetailActivity orderActivity;

    GrabOrderCallable(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    public ApiResult<OrderState> grabOrder() {
        // Takes the order for the stored user id, with the third argument always false.
        // A null order id throws on unboxing.
        return OrderApi.takeOrder(orderActivity.order.getId(), new UserTable(orderActivity.activity).getId(), false);
    }

    @Override
    public Object call() {
        return grabOrder();
    }
}
