/*
 * Background job that confirms payment for the order on an OrderDetailActivity.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class ConfirmPayCallable implements Callable {
    final OrderDetailActivity orderActivity;

    ConfirmPayCallable(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    /**
     * orderActivity.order is read when the job runs, not when it is built, and must not be null
     * then.
     */
    public ApiResult<OrderState> confirmPay() {
        // Sends the confirm-pay request for the current order. The returned OrderState carries the
        // order's new state.
        return OrderApi.confirmPay(orderActivity.order.getId());
    }

    @Override
    public Object call() {
        // call() only delegates, so the async runner receives the ApiResult as a plain Object.
        return confirmPay();
    }
}
