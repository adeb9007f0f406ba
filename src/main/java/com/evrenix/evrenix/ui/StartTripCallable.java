/*
 * Sends the start-haul request for the current order's id when run as a Callable. The typed
 * startTrip result is returned as a plain Object from call.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class StartTripCallable implements Callable {
    final OrderDetailActivity orderActivity;

    StartTripCallable(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    public ApiResult<OrderState> startTrip() {
        return OrderApi.startHaul(orderActivity.order.getId());
    }

    @Override
    public Object call() {
        return startTrip();
    }
}
