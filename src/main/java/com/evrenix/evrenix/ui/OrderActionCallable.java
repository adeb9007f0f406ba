package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;

/**
 * Carries an order id, status and note to OrderApi.evaluateOrder. The result's data is an Integer.
 */
class OrderActionCallable implements Callable {
	final OrderDetailActivity activity;
    private final Long orderId;

    private final int status;

    private final String note;

    OrderActionCallable(OrderDetailActivity activity, Long orderId, int status, String note) {
        this.activity = activity;
        this.orderId = orderId;
        this.status = status;
        this.note = note;
    }

    @Override
    public Object call() {
        return requestAction();
    }

    public ApiResult<Integer> requestAction(){
        return OrderApi.evaluateOrder(orderId,status,note);
    }
}
