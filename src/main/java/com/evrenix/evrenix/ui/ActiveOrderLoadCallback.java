/*
 * Handles the loaded list of active orders. On success it replaces the activity's orders wholesale
 * and refreshes the adapter. On failure it only shows the message and keeps the old list.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class ActiveOrderLoadCallback extends ResultCallback<ApiResult<List<Order>>> {
	final ActiveOrderActivity activity;
	ActiveOrderLoadCallback(ActiveOrderActivity a){
		activity=a;
	}
	@Override
	public void onResult(ApiResult<List<Order>> result) {
		if (result.isSuccess()) {
			activity.orders.clear();
			activity.orders.addAll(result.getData());
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// This runs in both branches, so the refresh spinner always stops.
		activity.listHolder.setItemCount(activity.adapter.getCount());
		activity.listHolder.listView.onRefreshComplete();
	}
}
