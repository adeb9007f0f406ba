/*
 * Keeps OrderDetailActivity's shown order up to date. Broadcasts for other ids, or without an id,
 * are ignored.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

class OrderDetailReceiver extends BroadcastReceiver {
    final OrderDetailActivity activity;

    OrderDetailReceiver(final OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //update
        final long id = intent.getLongExtra("order_id", -1L);
        if (id == activity.order.getId()) {
            // A cache miss keeps the current order as it is; a hit replaces it, renders its state
            // again, and closes the screen once the state is COMPLETE.
            Order order = (Order) CacheManager.getInstance().getBean("order", id);
            if (order != null) {
                activity.order = order;
                activity.renderOrderState();
                if (activity.order.getState() == Order.STATE.COMPLETE) {
                    activity.finish();
                }

            }
        }

    }
}
