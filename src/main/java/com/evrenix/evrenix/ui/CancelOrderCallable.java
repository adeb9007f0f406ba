package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class CancelOrderCallable implements Callable {
    final OrderDetailActivity orderActivity;
    private final String reason;

    CancelOrderCallable(OrderDetailActivity orderActivity, String reason) {
        this.orderActivity = orderActivity;
        this.reason = reason;
    }

    public ApiResult<OrderState> cancelOrder() {
        // The id is unboxed, so a null order id throws here before any request is sent.
        return OrderApi.cancelOrder(orderActivity.order.getId(), reason);
    }

    @Override
    public Object call() {
        return cancelOrder();
    }
}
