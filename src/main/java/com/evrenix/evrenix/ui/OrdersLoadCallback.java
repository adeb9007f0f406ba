/*
 * Replaces ActiveOrderFragment's orders with the fetched list on success. There is no paging, so
 * the list is always cleared first. A failure shows the server message as a toast. Both outcomes
 * reset the item count and end the pull-to-refresh state.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

class OrdersLoadCallback extends ResultCallback<ApiResult<List<Order>>> {

	final ActiveOrderFragment fragment;

	OrdersLoadCallback(ActiveOrderFragment activeOrderFragment) {
		this.fragment = activeOrderFragment;
	}

	@Override
	public void onResult(ApiResult<List<Order>> result) {
		if (result.isSuccess()) {
			fragment.orders.clear();
			fragment.orders.addAll(result.getData());
			fragment.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		fragment.listHolder.setItemCount(fragment.adapter.getCount());
		fragment.listHolder.listView.onRefreshComplete();
	}

}
