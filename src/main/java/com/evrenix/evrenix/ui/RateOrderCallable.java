/*
 * Background job built with fixed rating inputs for one order.
 */
package com.evrenix.evrenix.ui;

import java.util.concurrent.Callable;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;

/**
 * Carries an order id, score and comment to OrderApi.evaluateOrder. The result's data is an Integer.
 */
class RateOrderCallable implements Callable {
	final OrderDetailActivity activity;
    /**
     * Boxed, so the id may be null when passed in.
     */
    private final Long orderId;

    private final int score;

    private final String comment;

    RateOrderCallable(OrderDetailActivity activity, Long orderId, int score, String comment) {
        this.activity = activity;
        this.orderId = orderId;
        this.score = score;
        this.comment = comment;
    }

    @Override
    public Object call() {
        // call() only delegates, so the async runner receives the ApiResult as a plain Object.
        return rateOrder();
    }

    public ApiResult<Integer> rateOrder(){
        return OrderApi.evaluateOrder(orderId,score,comment);
    }
}
