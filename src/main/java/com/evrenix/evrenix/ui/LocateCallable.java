/*
 * Waits for a GPS position, then fetches untaken orders near it through
 * OrderApi.fetchUntakenOrders. A position counts only when both RuntimeState.latitude and
 * longitude are above zero.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.log.RuntimeState;

import java.util.List;
import java.util.concurrent.Callable;

class LocateCallable implements Callable {
    final MainActivity activity;

    LocateCallable(final MainActivity activity) {
        this.activity = activity;
    }

    public ApiResult<List<Order>> locate() throws InterruptedException {
        ApiResult<List<Order>> result;
        //wait until GPS signal is available
        int ticks = 10;
        // Polls up to 10 times, sleeping one second after each miss, so the wait is about 10
        // seconds at most. An interrupt ends it with InterruptedException, which call() passes on.
        while( ticks > 0 ){
            if(RuntimeState.latitude > 0 && RuntimeState.longitude > 0){
                break;
            }
            Thread.sleep(1000);
            -- ticks;
        }

        if(RuntimeState.latitude > 0 && RuntimeState.longitude > 0){
            result = OrderApi.fetchUntakenOrders(RuntimeState.latitude,RuntimeState.longitude);
        } else{
            // After the wait runs out, the result is a failure with code -1 and a location-failure
            // message.
            result = new ApiResult<List<Order>>(-1, "定位失败", null, null);
        }
        return result;
    }

    @Override
    public Object call() throws InterruptedException {
        return locate();
    }
}
