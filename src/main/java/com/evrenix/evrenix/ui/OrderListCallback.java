/*
 * Applies an order-list result to MainActivity. Success replaces activity.orders with the data and
 * sorts it; failure shows a toast and leaves the old list. Either way, the item count is updated
 * and the pull-to-refresh spinner stops.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class OrderListCallback extends ResultCallback<ApiResult<List<Order>>> {
    final MainActivity activity;

    OrderListCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<List<Order>> result) {
        if (result.isSuccess()) {
            activity.orders.clear();
            activity.orders.addAll(result.getData());
            activity.orderAdapter.sortOrders();
        } else {
            Toast.makeText(activity.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        activity.orderList.setItemCount(activity.orderAdapter.getCount());
        activity.orderList.listView.onRefreshComplete();
    }
}
