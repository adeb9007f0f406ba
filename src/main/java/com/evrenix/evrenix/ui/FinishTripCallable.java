package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.OrderState;

import java.util.concurrent.Callable;

class FinishTripCallable implements Callable {
    final OrderDetailActivity orderActivity;
    private final int pay;

    FinishTripCallable(OrderDetailActivity orderActivity, int pay) {
        this.orderActivity = orderActivity;
        this.pay = pay;
    }

    public ApiResult<OrderState> finishTrip() {
        // pay is forwarded unchanged to finishHaul. A null order id throws on unboxing before
        // any request.
        return OrderApi.finishHaul(orderActivity.order.getId(), pay);
    }

    @Override
    public Object call() {
        return finishTrip();
    }
}
