package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.util.List;

/**
 * Every broadcast rebuilds the list from the cache and ignores the intent's contents. Only
 * unhandled reservation orders are kept.
 */
class MainOrderReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainOrderReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //order list
        List<Order> orders = CacheManager.getInstance().getBeans("order");
        activity.orders.clear();
        for(Order order: orders){
            if (OrderUtils.isUnhandled(order) && order.getOrder_type() == Order.ORDER_TYPE_RESERVA) {
                activity.orders.add(order);
            }

        }
        activity.orderAdapter.sortOrders();
        // The count is read after sortOrders so it matches the new contents.
        activity.orderList.setItemCount(activity.orderAdapter.getCount());
    }
}
