package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class FinishTripCallable implements Callable {
    final OrderDetailActivity orderActivity;
    private final int stateCode;

    FinishTripCallable(OrderDetailActivity orderActivity, int stateCode) {
        this.orderActivity = orderActivity;
        this.stateCode = stateCode;
    }

    public ApiResult<OrderState> finishTrip() {
        // stateCode is forwarded unchanged to finishHaul. A null order id throws on longValue()
        // before any request.
        return OrderApi.finishHaul(orderActivity.order.getId().longValue(), stateCode);
    }

    @Override
    public Object call() {
        return finishTrip();
    }
}
